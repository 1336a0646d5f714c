package com.huawei.bme.commons.uconfig.event;

import java.net.URL;
import java.util.EventObject;

import org.w3c.dom.Document;

/**
 * 配置文件改变事件。
 * 
 */
public class FileListenerEvent extends EventObject {
    /**  
     * <生成的serialVersionUID>.
     */
    private static final long serialVersionUID = -3843927559598215505L;

    /**
     * Instantiates a new file listener event.
     * 
     * @param fileUrl
     *            the file url
     */
    public FileListenerEvent(URL fileUrl) {
        super(fileUrl);
    }

    /**
     * Instantiates a new file listener event.
     * 
     * @param doc
     *            the doc
     */
    public FileListenerEvent(Document doc) {
        super(doc);
    }

    /**
     * 获取发生变化的配置文件的URL。
     * 
     * @return URL
     */
    public URL getFileURL() {
        // Call only on events built from a URL; an event built from a Document has that Document
        // as its source.
        return (URL) source;
    }
}
