/*
 * Properties configuration whose save writes a rebuilt header. Existing header lines are copied up
 * to a marker comment line. A new marker comment and a timestamp comment follow, then a blank
 * line, then every key with its value. A failure to write is turned into UConfigurationException.
 */
package com.huawei.bme.commons.uconfig.factory;

import com.huawei.bme.commons.uconfig.UConfigurationException;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.Writer;
import java.net.URL;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PropertiesConfigure extends PropertiesConfiguration {

    private static final DebugLog debuglogger = LogFactory.getDebugLog(PropertiesConfigure.class);

    private static final String BME_DEFAULT_COMMENT = "written by BME universal config";

    /**
     * Line breaks use the platform separator, so saved files differ between operating systems.
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public PropertiesConfigure() {
        super();
    }

    public PropertiesConfigure(URL url) throws ConfigurationException {
        super(url);
    }

    /**
     * A null string writes only a line break; save uses this to put a blank line after the comment
     * block.
     */
    private void write(PropertiesWriter writer, String s) throws IOException {
        if (s != null) {
            writer.write(s);
        }

        writer.write(LINE_SEPARATOR);
    }

    @Override
    public void save(Writer writer) throws ConfigurationException {
        // enterNoReload, with exitNoReload in the finally block, keeps a reload from changing the
        // properties while they are being iterated. The exit runs even when writing fails.
        enterNoReload();
        try {
            PropertiesWriter out = new PropertiesWriter(writer, PropertiesConfiguration.getDefaultListDelimiter());
            // output the comments and properties
            String header = super.getHeader();
            if (super.getHeader() != null) {
                BufferedReader reader = new BufferedReader(new StringReader(header));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Copying stops at the first line that matches "# " plus the marker text,
                    // ignoring case. That line and everything after it in the old header are not
                    // written again.
                    if (line.equalsIgnoreCase("# " + BME_DEFAULT_COMMENT)) {
                        break;
                    }
                    if (StringUtils.isEmpty(line)) {
                        out.write(LINE_SEPARATOR);
                    } else {
                        write(out, line);
                    }
                }
            }
            out.writeComment(BME_DEFAULT_COMMENT);
            out.writeComment(new Date().toString());
            write(out, null);
            Iterator keys = this.getKeys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                Object value = getProperty(key);
                // List values use the list overload of writeProperty so every value of the key is
                // written; other values use the single-value overload.
                if (value instanceof List) {
                    out.writeProperty(key, (List) value);
                } else {
                    out.writeProperty(key, value);
                }
            }

            // The flush is inside the try, so an IOException raised while flushing is wrapped as
            // well.
            out.flush();
        } catch (IOException e) {
            // The IOException becomes a UConfigurationException with an error code and the
            // original cause. It is logged at debug level and then rethrown.
            UConfigurationException ue =
                    new UConfigurationException("405410210", e);
            debuglogger.debug("Save configuration fail", ue);
            throw ue;
        } finally {
            exitNoReload();
        }
    }

}
