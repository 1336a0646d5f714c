/*
 * Loads the XMLBeans schema type system for this package once, when the class is initialised. It
 * builds SchemaTypeSystemImpl reflectively and passes this holder class to its Class-taking
 * constructor.
 */
package schemaorg_apache_xmlbeans.system.s3F310462240526712AE1C3B94C962469;

import java.lang.reflect.Constructor;

import org.apache.xmlbeans.SchemaTypeSystem;

public class TypeSystemHolder
{
    public static final SchemaTypeSystem typeSystem = TypeSystemHolder.loadTypeSystem();

    private TypeSystemHolder() {
    }

    private static final SchemaTypeSystem loadTypeSystem() {
        try {
            Class cls = Class.forName("org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl", true, TypeSystemHolder.class.getClassLoader());
            Constructor cnstr = cls.getConstructor(new Class[]{Class.class});
            // Any failure throws a RuntimeException. Because this runs during static
            // initialisation, the first use of the class gets an ExceptionInInitializerError and
            // the class stays unusable.
            return (SchemaTypeSystem)cnstr.newInstance(new Object[]{TypeSystemHolder.class});
        }
        catch (ClassNotFoundException e) {
            throw new RuntimeException("Cannot load org.apache.xmlbeans.impl.SchemaTypeSystemImpl: make sure xbean.jar is on the classpath.", e);
        }
        catch (Exception e) {
            throw new RuntimeException("Could not instantiate SchemaTypeSystemImpl (" + e.toString() + "): is the version of xbean.jar correct?", e);
        }
    }
}
