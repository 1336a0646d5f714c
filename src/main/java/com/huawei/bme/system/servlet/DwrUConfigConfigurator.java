/*
 * Configures DWR from an XML document obtained through UConfigHelper under the name "dwr". The
 * document is handed to DWR's own DwrXmlConfigurator, which applies it to the given container.
 */
package com.huawei.bme.system.servlet;

import com.huawei.bme.commons.uconfig.UConfigHelper;
import com.huawei.bme.commons.uconfig.event.FileListener;

import org.directwebremoting.Container;
import org.directwebremoting.extend.Configurator;
import org.directwebremoting.impl.DwrXmlConfigurator;
import org.w3c.dom.Document;

/**
 * 从uconfig中读取dwr配置并进行dwr的配置
 */
public class DwrUConfigConfigurator implements Configurator {
    /**
     * 进行dwr的初始化
     * @param container 系统容器
     */
    public void configure(Container container) {
        Document document = UConfigHelper.getDefaultDocumentConfiguration("dwr", new FileListener[0]);
        DwrXmlConfigurator configurator = new DwrXmlConfigurator();
        configurator.setDocument(document);
        configurator.configure(container);
    }
}
