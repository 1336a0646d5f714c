package com.huawei.bme.runtime;

import org.eclipse.gemini.blueprint.io.OsgiBundleResource;
import org.osgi.framework.Bundle;

/**
 * A resource of an OSGi bundle, as the framework's bundle resolver hands it out.
 */
public class OsgiBundleResourceExt extends OsgiBundleResource
{
    public OsgiBundleResourceExt(Bundle bundle, String path)
    {
        super(bundle, path);
    }
}
