package com.huawei.bme.commons.uconfig;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.FileConfiguration;
import com.huawei.bme.commons.uconfig.event.FileListener;
import com.huawei.bme.commons.uconfig.event.FileListenerEvent;
import com.huawei.bme.commons.uconfig.factory.ConfigurationFactory;
import com.huawei.bme.commons.uconfig.factory.ConfigureFactoryHelper;
import com.huawei.bme.commons.uconfig.factory.PropertiesConfigure;
import com.huawei.bme.commons.uconfig.log.RecordConfigrationBuilder;
import com.huawei.bme.commons.uconfig.log.RecordXsltMergePolicy;
import com.huawei.bme.commons.util.Assert;
import com.huawei.bme.commons.util.ResourceResolverUtil;
import com.huawei.bme.commons.util.XmlUtil;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.core.io.Resource;
import org.w3c.dom.Document;

/**
 * UConfigurationFactory is main access to the configuration. It is used to load configuration resources according to the configuration policy and return the corresponding unified configuration <tt>UConfiguration</tt>.
 *
 */
public class UConfigurationFactory implements ListenerManager
{
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(UConfigurationFactory.class);

    private static final String DATETIME_POLICY = "datetime";

    /**
     * This is read once when the class loads. Changing traceUConfig later has no effect on
     * existing builders or merge policies.
     */
    private static boolean needTraceUConfig = Boolean.valueOf(BMEConfig.getDefaultConfig().getProperty("traceUConfig",
                                                                                                       "false"));

    private String configurationFileName;

    private URL configurationURL;

    private String implicitBasePath;

    private String basePath;

    /**
     * File listeners registered per policy id.
     */
    private Map<String, Set<FileListener>> listenersMap = new ConcurrentHashMap<String, Set<FileListener>>();

    /**
     * This holds built configurations per policy id. Entries are dropped on change notices,
     * refreshes and every bundle add or remove, and the datetime policy is never stored.
     */
    private Map<String, UConfiguration> cfgMap = new ConcurrentHashMap<String, UConfiguration>();

    private PolicyDigest policySummary = null;

    /**
     * no opt construction, <p/> basePath = '.'
     * 
     */
    public UConfigurationFactory()
    {
        policySummary = new PolicyDigest();
        // basePath "." makes getBasePath fall back to the implicit base path, and to "." when that
        // is unset.
        setBasePath(".");
    }

    /**
     * This default base path is based on the directory where the configuration
     * profile is located
     * 
     * @param configurationFileName
     *            configuration profile name
     */
    public UConfigurationFactory(String configurationFileName)
    {
        policySummary = new PolicyDigest(null, configurationFileName, null);
        setConfigurationFileName(configurationFileName);
    }

    /**
     * Creates a factory for the configuration profile at the given URL.
     * 
     * @param configurationURL
     *            URL of the configuration profile
     */
    public UConfigurationFactory(URL configurationURL)
    {
        Assert.notNull(configurationURL);

        // This keeps the whole file part of the URL, while the String constructor keeps only the
        // file name.
        String configurationFileName = configurationURL.getFile();
        this.configurationFileName = configurationFileName;
        policySummary = new PolicyDigest(configurationURL, configurationFileName, null);
        setConfigurationURL(configurationURL);
    }

    /**
     * get URL's UConfiguration .
     * 
     * @param urls
     *            URLs
     * @return UConfiguration
     */
    public static UConfiguration getPropertiesConfiguration(URL[] urls)
    {
        UCompositeConfiguration uc = new UCompositeConfiguration();
        for (URL url : urls)
        {
            // A URL that cannot be loaded is logged and skipped, so the result may be an empty
            // composite.
            try
            {
                PropertiesConfigure config = new PropertiesConfigure(url);
                uc.addConfiguration(config);
            }
            catch (ConfigurationException e)
            {
                DEBUGGER.error(" Cannot load a configuration from " + url.getFile()
                        + ", please check URL or the format of file.", e);
            }
        }
        return uc;
    }

    /**
     * get the Policy.
     * 
     * @param policyId
     *            identify of policy.
     * @return the UPolicy for a identify.
     */
    public UPolicy getPolicy(String policyId)
    {
        return getPolicies().getPolicy(policyId);
    }

    /**
     * Get the custom configuration file, if the strategy does not contain any
     * custom configuration files, or the configuration file does not exist,
     * then return null. Identification of non-empty strategy may exist
     * <policy>sub nodes, selected in accordance with the order to the
     * configuration file. If you have two custom configuration file defines
     * that only the last, if you need a custom configuration file
     * <policy>specify a sub-node.
     * 
     * @param policyId
     *            Identification of the corresponding configuration policy
     * @return Custom configuration file, if the file does not exist, then
     *         return null
     */
    public File getCustomizedFile(String policyId, String... config_file_name)
    {
        File file = null;
        UPolicy policy = getPolicy(policyId);
        List<ConfigureSource> sources = policy.getExtSources();
        // sources should be the last one.

        if (sources != null)
        {
            int size = sources.size();
            if (0 == size) return null;
            // Only the last ext source is used, and an empty list gives null. A second customised
            // file name argument is ignored.
            ConfigureSource config = sources.get(size - 1);
            if (config != null)
            {
                String sourcePath = config.getSource();
                if (sourcePath != null)
                {
                    if (config_file_name != null && config_file_name.length > 0)
                    {
                        file = PolicyUtil.getFile(sourcePath, config_file_name[0]);
                    }
                    else
                    {
                        file = PolicyUtil.getFile(sourcePath, null);
                    }
                }
            }
        }
        return file;
    }

    /**
     * Returns the default configuration file of the policy, or null if the
     * policy has no default source or the file does not exist.
     * 
     * @param policyId
     *            Identification of the corresponding configuration policy
     * @return the default configuration file, if the file does not exist, then
     *         return null
     */
    public File getDefaultFile(String policyId, String... config_file_name)
    {
        File file = null;
        UPolicy policy = getPolicy(policyId);
        ConfigureSource source = policy.getDefaultSource();

        if (source != null)
        {
            String sourcePath = source.getSource();
            if (sourcePath != null)
            {
                if (config_file_name != null && config_file_name.length > 0)
                {
                    file = PolicyUtil.getFile(sourcePath, config_file_name[0]);
                }
                else
                {
                    file = PolicyUtil.getFile(sourcePath, null);
                }
            }
        }
        return file;
    }

    /**
     * Get the current configuration strategy.
     * 
     * @return policy
     */
    public UPolicies getPolicies()
    {
        return policySummary.getPolicies();
    }

    /**
     * According to the rank order bundle metadata file UPolicy mergin to the
     * memory, cleanup primitive attribute UPolicy before the construction of
     * cache.
     * 
     * @param rankURLs
     */
    public void addUPolicies(List<RankURL> rankURLs)
    {
        Assert.notNull(rankURLs);
        // Bundle policies can change any policy, so the whole configuration cache is dropped and
        // not only one entry.
        policySummary.addBundlePolicy(convertRankURLsToTreeMap(rankURLs));
        removePropertyConfiguration();
    }

    /**
     * According to the order of bundle package unloading metadata UPolicy.
     * Cleanup primitive attribute UPolicy before the construction of cache.
     * 
     * @param rankURLs
     */
    public void removeUPolicies(List<RankURL> rankURLs)
    {
        Assert.notNull(rankURLs);
        policySummary.removeBundlePolicy(convertRankURLsToTreeMap(rankURLs));
        // update cache
        removePropertyConfiguration();
    }

    /**
     * Returns the unified configuration <tt>UConfiguration</tt> built from the
     * sources of the policy. The result is cached per policy, except for the
     * datetime policy.
     * 
     * @param policyId
     *            Identification corresponding to a configuration policy
     * @param configName
     *            configfile, if null return default
     *            configuration( includes ad-hoc source), otherwise return named
     *            configuration(includes ad-hoc)
     * @param listeners
     *            the listener for this configuration to the specified
     * @return UConfiguration It returns a unified configuration
     *         <tt>UConfiguration</tt>
     * @throws <b>UConfigurationException</b>: <br/>
     *         Code 405410202 if the policy does not exist or a configuration
     *         source cannot be loaded.
     * @see UConfigurationException
     */
    public UConfiguration getConfiguration(String policyId, String configName, FileListener... listeners)
    {
        // On a cache hit the call returns here, before registerListeners, so listeners passed on a
        // cache hit are not registered. cfgMap is created at construction and never set to null,
        // so the null check only guards the size test.
        if (null != cfgMap && cfgMap.size() > 0)
        {
            UConfiguration cfg = cfgMap.get(policyId);
            if (null != cfg)
            {
                return cfg;
            }
        }
        UPolicy policy = getPolicy(policyId);
        if (policy == null)
        {
            UConfigurationException ue = new UConfigurationException("405410202", policyId);
            DEBUGGER.debug("[UConfigurationFactory.getConfiguration]Cannot load a configuration from a directory", ue);
            throw ue;
        }

        // construct configuration
        ConfigurationBuilder builder = null;
        if (needTraceUConfig)
        {
            builder = new RecordConfigrationBuilder(policy);
        }
        else
        {
            builder = new ConfigurationBuilder(policy);
        }
        Configuration[] confs = null;
        for (ConfigureSource source : policy.getUniSources())
        {
            builder.addAdditionalConfig(getAdditionalConfigure(preProcessConfigSource(source, configName)));
        }
        //add bundle config
        if (!policy.getBundleSourceList().isEmpty())
        {
            // Bundle sources are added from the last index down to the first, and ext sources
            // below are also added in reverse. The default source is always added last.
            for (int i = policy.getBundleSourceList().size() - 1; i >= 0; i--)
            {
                ConfigureSource source = policy.getBundleSourceList().get(i);
                confs = getConfigs(preProcessConfigSource(source, null));
                //no configuration list found: load the source as a single configuration
                if (confs.length != 0)
                {
                    builder.addConfigurations(confs);
                }
                else
                {
                    builder.addConfiguration(getConfig(preProcessConfigSource(source, null)));
                }
            }
        }

        if (!policy.getExtSources().isEmpty())
        {
            for (int i = policy.getExtSources().size() - 1; i >= 0; i--)
            {
                ConfigureSource source = policy.getExtSources().get(i);
                confs = getConfigs(preProcessConfigSource(source, configName));
                if (confs.length != 0)
                {
                    builder.addConfigurations(confs);
                }
                else
                {
                    builder.addConfiguration(getConfig(preProcessConfigSource(source, configName)));
                }
            }
        }

        confs = getConfigs(preProcessConfigSource(policy.getDefaultSource(), configName));
        if (confs.length != 0)
        {
            builder.addConfigurations(confs);
        }
        else
        {
            builder.addConfiguration(getConfig(preProcessConfigSource(policy.getDefaultSource(), configName)));
        }

        boolean firstListeners = !listenersMap.containsKey(policyId);
        registerListeners(policyId, listeners);
        if (firstListeners && listenersMap.containsKey(policyId))
        {
            watchConfigurationFiles(policyId, builder.getConfiguration());
        }
        // The datetime policy is matched ignoring case and is never cached, so it is rebuilt on
        // every call.
        if (!policyId.equalsIgnoreCase(DATETIME_POLICY))
        {
            cfgMap.put(policyId, builder.getConfiguration());
        }
        return builder.getConfiguration();
    }

    /**
     * Appends configName to the source path when the source is a directory.
     * 
     * 
     * @param source
     * @param configName
     * @return If the source path ends with a separator and configName is not
     *         null, a new <code>ConfigureSource</code> with source = base source +
     *         <code>configName</code>; otherwise the given source
     */
    private ConfigureSource preProcessConfigSource(ConfigureSource source, String configName)
    {
        // The given instance is returned whenever there is nothing to append, so callers must not
        // change the result expecting a copy.
        if (source == null || configName == null)
        {
            return source;
        }

        String s = source.getSource();
        // Backslashes are normalised only for this test. The appended path keeps the original
        // separators, for example "conf\" plus "a.xml" becomes "conf\a.xml".
        if (s == null || !s.replace('\\', '/').endsWith("/"))
        {
            return source;
        }

        s = s.concat(configName);

        ConfigureSource newSource = new ConfigureSource();
        newSource.setSource(s);
        newSource.setAt(source.getAt());
        newSource.setOptional(source.getOptional());
        newSource.setType(source.getType());

        return newSource;
    }

    /**
     * Get a single configuration file configuration, and then encapsulated into
     * AdditionalConfigurationData return.
     * 
     * @param source
     *            appoint unintended configuration source
     * @return AdditionalConfigurationData includes a single configuration
     *         encapsulation
     */
    private AdditionalConfigurationData getAdditionalConfigure(ConfigureSource source)
    {
        AdditionalConfigurationData addData = new AdditionalConfigurationData();
        addData.setAt(source.getAt());
        addData.addConfiguration(getConfig(source));
        return addData;
    }

    /**
     * Watches the files of a property policy once it has listeners (uconfig.filewatcher, as for
     * document policies): a change drops the cached configuration and notifies the listeners.
     */
    private void watchConfigurationFiles(final String policyId, UConfiguration cfg)
    {
        if (!(cfg instanceof CompositeConfiguration))
        {
            return;
        }
        CompositeConfiguration composite = (CompositeConfiguration) cfg;
        final List<URL> fileUrls = new ArrayList<URL>();
        for (int i = 0; i < composite.getNumberOfConfigurations(); i++)
        {
            Configuration conf = composite.getConfiguration(i);
            if (conf instanceof FileConfiguration && null != ((FileConfiguration) conf).getURL())
            {
                fileUrls.add(((FileConfiguration) conf).getURL());
            }
        }
        new AbstractFileChangeHandler()
        {
            public URL[] getFileURLs()
            {
                return fileUrls.toArray(new URL[fileUrls.size()]);
            }
        }.addFileListener(new FileListener()
        {
            public void fileChanged(FileListenerEvent event)
            {
                notifyConfigChanged(policyId);
            }
        });
    }

    private Configuration getConfig(ConfigureSource source)
    {
        Assert.notNull(source);
        // The raw basePath field is passed here, not getBasePath(), so the implicit base path of a
        // file or URL profile is not used here.
        ConfigurationFactory confFactory = ConfigureFactoryHelper.getConfigurationFactory(source.getType(), basePath);
        try
        {
            return confFactory.createConfiguration(source);

        }
        catch (Exception e)
        {
            UConfigurationException ue = new UConfigurationException("405410202", source.getSource());
            // Failures here are logged at error level. getConfigs logs the same failure only at
            // debug level.
            if (DEBUGGER.isErrorEnable())
            {
                DEBUGGER.error("Could not load mandatory configuration [" + source.getSource() + "].", e);
            }
            throw ue;
        }

    }

    private Configuration[] getConfigs(ConfigureSource source)
    {
        Assert.notNull(source);
        ConfigurationFactory confFactory = ConfigureFactoryHelper.getConfigurationFactory(source.getType(), basePath);
        try
        {
            List<Configuration> confList = confFactory.createConfigurationList(source);
            return confList.toArray(new Configuration[confList.size()]);
        }
        catch (Exception e)
        {
            UConfigurationException ue = new UConfigurationException("405410202", source.getSource());
            DEBUGGER.debug("Could not load optional configuration [" + source.getSource() + "].", e);
            throw ue;
        }
    }

    /**
     * Get profile name.
     * 
     * @return configurationFileName File name
     */
    public String getConfigurationFileName()
    {
        return configurationFileName;
    }

    /**
     * Set the profile name; its parent directory becomes the implicit base
     * path.
     * 
     * @param configurationFileName
     *            Set the file name
     */
    public void setConfigurationFileName(String configurationFileName)
    {
        // The stored name is only the last part of the path. For example, "conf/uconfig.xml"
        // stores "uconfig.xml" and makes the absolute conf directory the implicit base path, while
        // the policy name keeps the argument as given.
        File file = new File(configurationFileName).getAbsoluteFile();
        this.configurationFileName = file.getName();
        implicitBasePath = file.getParent();
        policySummary.setPolicyPath(implicitBasePath);
        policySummary.setPolicyName(configurationFileName);
    }

    /**
     * Get URL configuration file.
     * 
     * @return configurationURL the URL configuration
     */
    public URL getConfigurationURL()
    {
        return configurationURL;
    }

    /**
     * get All policies ID list.
     * 
     * @return All defined policies ID list.
     */
    public Set<String> getDefaultPoliciesId()
    {
        Set<String> resultSet = new HashSet<String>();
        UPolicies ps = getPolicies();
        if (null != ps)
        {
            resultSet.addAll(ps.getAllPolicies().keySet());
        }
        return resultSet;
    }

    public Set<String> getExtPoliciesId()
    {
        Set<String> resultSet = new HashSet<String>();
        UPolicies ps = getPolicies();
        if (null != ps)
        {
            resultSet.addAll(ps.getAllPolicies().keySet());
        }
        Set<String> polciySet = new HashSet<String>();
        for (String policyID : resultSet)
        {
            //If the policy is datetime, continue
            if (policyID.equalsIgnoreCase(DATETIME_POLICY))
            {
                continue;
            }
            // The ids come from the policy map, so the IllegalArgumentException for an unknown id
            // is not expected here.
            UPolicyHolder policy = getReadOnlyPolicy(policyID);
            //If the policy is leaf node and has extsource, deal with this policy.
            //If the policy is intermediate node and it's child policies is more than one, deal with this policy.
            // If the policy is leaf node and doesn't have extsource, continue
            if (policy.getExtSources() != null && !policy.getExtSources().isEmpty())
            {
                polciySet.add(policyID);
                continue;
            }
            // A policy without ext sources is kept only when it references more than one policy.
            if (policy.getPolicy_Ref_Id().size() > 1)
            {
                polciySet.add(policyID);
            }
        }

        return polciySet;
    }

    /**
     * Set the URL of the configuration profile; it also becomes the implicit
     * base path.
     * 
     * @param url
     *            appoint url
     */
    public void setConfigurationURL(URL url)
    {
        configurationURL = url;
        implicitBasePath = url.toString();
        policySummary.setPolicyURL(url);
        policySummary.setPolicyPath(implicitBasePath);
    }

    /**
     * get basePath when relative path configuration is used.
     * 
     * @return base path
     */
    public String getBasePath()
    {
        // For example, basePath "." with an implicit path "/opt/conf" gives "/opt/conf", and both
        // empty give ".".
        String path = StringUtils.isEmpty(basePath) || ".".equals(basePath) ? implicitBasePath : basePath;
        return StringUtils.isEmpty(path) ? "." : path;
    }

    /**
     * set basePath when relative path configuration is used. Default:
     * <tt>"."</tt> For other ways remains be <tt>null</tt>.
     * 
     * @param basePath
     *            base path
     */
    public void setBasePath(String basePath)
    {
        this.basePath = basePath;
    }

    /**
     * According to appoint policy identification, merged document based on all
     * of the configuration files generated by this policy (default, uni, ext
     * and bundle sources).
     * 
     * @param policyId
     *            Identification corresponding to a configuration policy
     * @param listeners
     *            the listener for this configuration to the specified
     * @return The merged document configuration
     * @see Document
     */
    private Document getCommonDocumentConfiguration(String policyId, String configurationFileName,
            FileListener... listeners)
    {
        UPolicy policy = getPolicy(policyId);
        String defaultUrl = null;
        List urls = new LinkedList();
        String defaultSource = policy.getDefaultSource().getSource();
        String defaultOptional = policy.getDefaultSource().getOptional();
        // A default source whose trimmed text starts with this package prefix is passed to the
        // merge as is, not resolved to files.
        if (null != defaultSource && defaultSource.trim().startsWith("com.huawei"))
        {
            defaultUrl = defaultSource.trim();
        }
        else
        {
            URL[] ds = PolicyUtil.getFileUrls(defaultSource, configurationFileName);
            if (null != ds && ds.length > 0)
            {
                // Exactly one matching file becomes the base document. With several matches, all
                // of them go into the list with the other sources and there is no separate base.
                if (ds.length == 1)
                {
                    defaultUrl = ds[0].toString();
                }
                else
                {
                    urls.addAll(Arrays.asList(ds));
                }
            }
        }
        if (null == defaultUrl && urls.isEmpty())
        {
            // This fails unless the optional flag parses as true. parseBoolean gives false for
            // null and ignores case, so only "true" in any case makes the default optional.
            if (!(Boolean.parseBoolean(defaultOptional)))
            {
                if (DEBUGGER.isErrorEnable())
                {
                    DEBUGGER.error("The default file of policy[" + policyId + "] does not exist. File pattern is ["
                            + defaultSource + "], optional is [false]");
                }
                UConfigurationException ue = new UConfigurationException("405410222", policyId);
                throw ue;
            }
            else if (DEBUGGER.isDebugEnable())
            {
                DEBUGGER.debug("The default file of policy[" + policyId + "] does not exist. File pattern is ["
                        + defaultSource + "], optional is [true]");
            }
        }

        for (ConfigureSource uniSource : policy.getUniSources())
        {
            if (null != uniSource.getSource() && uniSource.getSource().trim().startsWith("com.huawei"))
            {
                urls.add(uniSource.getSource().trim());
            }
            else
            {
                urls.addAll(Arrays.asList(PolicyUtil.getFileUrls(uniSource.getSource(), configurationFileName)));
            }
        }
        for (ConfigureSource extSource : policy.getExtSources())
        {
            if (null != extSource.getSource() && extSource.getSource().trim().startsWith("com.huawei"))
            {
                urls.add(extSource.getSource().trim());
            }
            else
            {
                urls.addAll(Arrays.asList(PolicyUtil.getExtFileUrls(extSource, configurationFileName)));
            }
        }

        for (ConfigureSource bundleSource : policy.getBundleSourceList())
        {
            if (null != bundleSource.getSource() && bundleSource.getSource().trim().startsWith("com.huawei"))
            {
                urls.add(bundleSource.getSource().trim());
            }
            else
            {
                urls.addAll(Arrays.asList(PolicyUtil.getExtFileUrls(bundleSource, null)));
            }
        }
        urls.addAll(policy.getBundleURLList());
        // File list is empty: fail unless the default source is optional.
        if (defaultUrl == null && urls.isEmpty())
        {
            if (DEBUGGER.isDebugEnable())
            {
                String message = "The file of policy[" + policyId
                        + "] does not exist, please check the configuration of this policy.";
                DEBUGGER.debug(message);
            }
            if (!(Boolean.parseBoolean(defaultOptional)))
            {
                UConfigurationException ue = new UConfigurationException("405410222", policyId);
                throw ue;
            }
        }
        MergePolicy xsltMergePolicy = createMergePolicy(policy);
        Document resultDoc = xsltMergePolicy.mergeDocument(defaultUrl, urls, listeners);
        if (resultDoc == null)
        {
            DEBUGGER.debug("Merge result document is null!Policy id is:" + policyId);
            if (!(Boolean.parseBoolean(defaultOptional)))
            {
                UConfigurationException ue = new UConfigurationException("405410220", defaultSource);
                throw ue;
            }
        }
        // Listeners are registered only after a successful merge, because every failure above
        // throws first.
        registerListeners(policyId, listeners);
        return resultDoc;
    }

    private Document replaceDocument(Document doc, UConfiguration config)
    {
        String mergeStr = XmlUtil.DOM2String(doc);
        if (null != config && null != mergeStr)
        {

            // This matches ${key}, where key is one or more ASCII characters other than '}'. For
            // example, "${pluginServer}" gives the key "pluginServer".
            Pattern pattern = Pattern.compile("[$][{][\\p{ASCII}&&[^}]]+[}]");
            Matcher matcher = pattern.matcher(mergeStr);
            StringBuffer buf = new StringBuffer();
            //Replace all placeholders that have config value with it's config value.
            //If the config value is null, doesn't replace the relacehoder.
            String value = null;
            String key = null;
            while (matcher.find())
            {
                String replaceStr = matcher.group();
                key = replaceStr.substring(2, replaceStr.length() - 1);
                value = config.getString(key);
                // A key with no value gets no appendReplacement call. Its placeholder text is then
                // copied unchanged by the next appendReplacement or by appendTail.
                if (value != null)
                {
                    // quoteReplacement makes '$' and '\' in the value literal, so a value such as
                    // "a$1" is inserted as "a$1" and not read as a group reference.
                    replaceStr = Matcher.quoteReplacement(value);
                    matcher.appendReplacement(buf, replaceStr);
                }

            }
            matcher.appendTail(buf);
            String result = buf.toString();
            try
            {
                // The substituted text is parsed again from its UTF-8 bytes, so the result is a
                // new document. With a null config the given document is returned unchanged.
                doc = XmlUtil.getDocument(new ByteArrayInputStream(result.getBytes("UTF-8")));
            }
            catch (UnsupportedEncodingException e)
            {
                UConfigurationException ue = new UConfigurationException("405410203", e);
                DEBUGGER.debug("IO operation error", ue);
                throw ue;
            }

        }
        return doc;
    }

    /**
     * Same as the overload without config; the config is not used here.
     * 
     * @param policyId
     *            Identification corresponding to a configuration policy
     * @param listeners
     *            the listener for this configuration to the specified
     * @return The merged document configuration
     * @see Document
     */
    private Document getCommonDocumentConfiguration(String policyId, String configurationFileName,
            UConfiguration config, FileListener... listeners)
    {
        return getCommonDocumentConfiguration(policyId, configurationFileName, listeners);
    }

    /**
     * Get a property of the configuration began to support attribute
     * configuration.
     * 
     * @param policyId
     *            Identification corresponding to a configuration policy
     * @param configName
     *            configfile
     * @param listeners
     *            the listener for this configuration to the specified
     * @return UConfiguration type formats transport configuration
     */
    public UConfiguration getPropertyConfiguration(String policyId, String configName, FileListener... listeners)
    {
        return getConfiguration(policyId, configName, listeners);
    }

    /**
     * The same as
     * getDocumentConfiguration(policyId, null, listeners).
     * 
     * @param policyId
     *            Identification corresponding to a configuration policy
     * @param listeners
     *            the listener used for this configuration
     * @return the merged document
     * 
     */
    public Document getDocumentConfiguration(String policyId, FileListener... listeners)
    {
        return getDocumentConfiguration(policyId, (String) null, listeners);
    }

    /**
     * this method is same as
     * {@link #getDocumentConfiguration(String, String, UConfiguration, FileListener...)}
     * the difference is that
     * this method doesn't pass UConfiguration to replace placeholder.
     * 
     * @param policyId
     *            Identification corresponding to a configuration policy
     * @param configurationFileName
     *            configfile
     * @param listeners
     *            the listener used for this configuration
     * @return the merged document
     */
    public Document getDocumentConfiguration(String policyId, String configurationFileName, FileListener... listeners)
    {
        return getDocumentConfiguration(policyId, configurationFileName, (UConfiguration) null, listeners);
    }

    /**
     * this method is same as
     * {@link #getDocumentConfiguration(String, String, UConfiguration, FileListener...)}
     * the difference is that
     * this method doesn't need configName.
     * 
     * @param policyId
     *            Identification corresponding to a configuration policy
     * @param listeners
     *            the listener used for this configuration
     * @param config
     *            configuration used to replace the place holder defined in the
     *            merged document
     * @return the merged document
     */
    public Document getDocumentConfiguration(String policyId, UConfiguration config, FileListener... listeners)
    {
        return getDocumentConfiguration(policyId, (String) null, config, listeners);
    }

    /**
     * Returns documents configuration, based on the policy merged <br>
     * <br>
     * 
     * Same as<br>
     * <b>getDocumentConfiguration(String, String, FileListener...)</b>,except this
     * method replace the place holder definend in the merged document by config
     * returned by <b>params:config</b>.<br>
     * <br>
     * 
     * For example,if the merged file contains such a pattern like
     * ${pluginServer},and <b>config.getString("pluginServer") </b>equals
     * "testPluginServer",then the pattern will be replaced by "testPluginServer"
     * and return the docuemnt.
     * 
     * @param policyId
     *            Identification corresponding to a configuration policy
     * @param configurationFileName
     *            file name
     * @param listeners
     *            the listener used for this configuration
     * @param config
     *            configuration used to replace the place holder defined in the
     *            merged document
     * @return the merged document
     */
    public Document getDocumentConfiguration(String policyId, String configurationFileName, UConfiguration config,
            FileListener... listeners)
    {
        long beginTime = System.currentTimeMillis();

        Document doc = null;
        // A document cached by an earlier call is reused only while the policy digest reports no
        // change for this policy and file name. The cached copy still holds its ${...}
        // placeholders, and they are filled in on every return.
        if (!policySummary.isPolicyDigestModified(policyId, configurationFileName))
        {
            doc = policySummary.getLocalDoc(policyId);
            if (null != doc)
            {
                long endTime = System.currentTimeMillis();
                long costTime = endTime - beginTime;

                if (DEBUGGER.isInfoEnable())
                {
                    DEBUGGER.info(new StringBuilder().append("Get UPolicy  cost ").append(costTime).append(" ms")
                            .append(" with policyID=").append(policyId).toString());
                }

                registerListeners(policyId, listeners);
                return replaceDocument(doc, config);
            }

        }

        UPolicy policy = getPolicy(policyId);
        if (policy == null)
        {
            UConfigurationException ue = new UConfigurationException("405410202", policyId);
            DEBUGGER.warn("[UConfigurationFactory.getDocumentConfiguration]Cannot load a configuration from a directory",
                          ue);
            throw ue;
        }

        if (!policy.isHierachical())
        {
            doc = getCommonDocumentConfiguration(policyId, configurationFileName, config, listeners);
        }
        else
        {
            doc = getHierachicalDocument(policy, configurationFileName, config, listeners);
        }

        // The document is cached before placeholders are replaced, so one cached copy can serve
        // calls with different configs. Swapping this line with the next would cache one caller's
        // substituted values and hand them to later callers.
        policySummary.saveDocument2Local(policyId, doc);
        doc = replaceDocument(doc, config);

        long endTime = System.currentTimeMillis();
        long costTime = endTime - beginTime;

        if (DEBUGGER.isInfoEnable())
        {
            DEBUGGER.info(new StringBuilder().append("Get UPolicy  cost ").append(costTime).append(" ms")
                    .append(" with policyID=").append(policyId).toString());
        }

        return doc;
    }

    private Document getHierachicalDocument(UPolicy policy, String fileName, UConfiguration config,
            FileListener... listeners)
    {
        Document doc = null;
        MergePolicy xsltMergePolicy = createMergePolicy(policy);
        // The parent's listeners are registered before merging, even if every referenced policy
        // later fails. getCommonDocumentConfiguration also registers them under each referenced
        // policy id.
        registerListeners(policy.getPolicyID(), listeners);
        for (PolicyRefSource policyRef : policy.getPolicy_Ref_Id())
        {
            try
            {
                // Referenced policies are merged in their listed order. A referenced policy that
                // throws UConfigurationException is skipped, logged only at debug level, so one
                // missing reference does not fail the whole document.
                doc = xsltMergePolicy.mergeDocument(doc, getCommonDocumentConfiguration(policyRef.getId(), fileName,
                                                                                        config, listeners));
            }
            catch (UConfigurationException ue)
            {

                if (DEBUGGER.isDebugEnable())
                {
                    String message = "File isn't exist, file name is :" + fileName + ", Policy id = "
                            + policyRef.getId();
                    DEBUGGER.debug(message);

                }
            }
        }

        //merge bundle doc
        List urls = new LinkedList();
        for (ConfigureSource bundleSource : policy.getBundleSourceList())
        {
            if (null != bundleSource.getSource() && bundleSource.getSource().trim().startsWith("com.huawei"))
            {
                urls.add(bundleSource.getSource().trim());
            }
            else
            {
                urls.addAll(Arrays.asList(PolicyUtil.getExtFileUrls(bundleSource, null)));
            }
        }
        urls.addAll(policy.getBundleURLList());
        // The parent's own bundle sources and bundle URLs are merged last, on top of the
        // referenced policies.
        Document bundleDoc = xsltMergePolicy.mergeDocument(null, urls);
        return xsltMergePolicy.mergeDocument(doc, bundleDoc);

    }

    @Override
    public void registerListeners(String policyId, FileListener[] listeners)
    {
        // A listener set is created when the policy has none yet, and later calls add to it.
        // Null entries are dropped, and an all-null array leaves no entry at all.
        if (null == listeners || 0 == listeners.length)
        {
            return;
        }

        Set<FileListener> lis = listenersMap.get(policyId);
        if (null == lis)
        {
            lis = new HashSet<FileListener>();
        }
        synchronized (lis)
        {
            for (int i = 0; i < listeners.length; i++)
            {
                if (null != listeners[i])
                {
                    lis.add(listeners[i]);
                }
            }
        }
        if (lis.size() > 0)
        {
            listenersMap.put(policyId, lis);
        }

    }

    @Override
    public void unregisterListeners(String policyId, FileListener[] listeners)
    {
        Set<FileListener> lis = listenersMap.get(policyId);
        if (null != lis)
        {
            // Registration fills a plain HashSet, so removal locks on the set itself. listeners
            // must not be null while a set exists for the policy.
            synchronized (lis)
            {
                lis.removeAll(Arrays.asList(listeners));
            }
        }
    }

    /**
     * Stores documents into the default or the customized (last ext source)
     * file of the policy.
     * 
     * @param policyId
     *            identification of the corresponding configuration policies
     * @param destOption
     *            selects the default file or the customized file as target
     * @param modeOption
     *            0 writes the first document as is, 1 merges it into the target
     *            file, 2 merges it into the merged policy document, any other
     *            valid mode writes the merged policy document
     * @param config
     *            configuration used to replace the place holder defined in the
     *            merged document
     * @param configName
     *            specific file name
     * @param documents
     *            documents to store; only the first one is used
     */
    public void storeDocument(String policyId, int destOption, int modeOption, UConfiguration config, String configName,
            Document... documents)
    {
        File destFile = null;
        if (SaveOption.isSaveToDefault(destOption))
        {
            destFile = getDefaultFile(policyId, configName);
        }
        else
        {
            destFile = getCustomizedFile(policyId, configName);
        }

        // No target file: nothing to store.
        if (null == destFile)
        {
            return;
        }
        SaveOption.checkModeOption(modeOption);
        switch (modeOption)
        {
            case 0:
            {
                // Mode 0 writes only the first document, and writes nothing when none is given.
                if (null != documents && documents.length > 0)
                {
                    OutputStream out = PolicyUtil.getOutputStream(destFile);
                    PolicyUtil.saveDocument(out, documents[0]);
                }
                break;
            }
            case 1:
            {
                // Mode 1 merges the first document into the current content of the target file.
                Document doc = XmlUtil.getDocument(destFile.getAbsolutePath());
                innerSaveDocument(policyId, destFile, doc, documents);
                break;
            }
            case 2:
            {
                // Modes 2 and the default use the merged policy document with placeholders filled
                // from config. The default mode ignores the given documents.
                Document doc = getDocumentConfiguration(policyId, configName, config);
                innerSaveDocument(policyId, destFile, doc, documents);
                break;
            }
            default:
            {
                Document doc = getDocumentConfiguration(policyId, configName, config);
                OutputStream out = PolicyUtil.getOutputStream(destFile);
                PolicyUtil.saveDocument(out, doc);
                break;
            }
        }

    }

    /**
     * get all modules which have configuration items.<br/>
     * used to get all submodule files xxx_zh_CN.properties or
     * xxx_configuration.xml e.g default file configuration/monitor.xml
     * configuration/monitor_configuration.xml
     * configuration/instance/@id_configuration.xml
     * configuration/centre/test1_201_thresholds.xml
     * 
     * @param policyId
     *            policy name
     * @param suffix
     *            suffix
     * @return all modules which have configuration items
     */
    public Set<String> getPatternNames(String policyId, String suffix, String configName)
    {
        Assert.notNull(policyId);
        Assert.notNull(suffix);

        Set<String> patternNames = new HashSet<String>();
        UPolicy policy = getPolicy(policyId);
        if (policy != null)
        {
            if (policy.isHierachical())
            {
                for (PolicyRefSource policyRef : policy.getPolicy_Ref_Id())
                {
                    patternNames.addAll(getPatternNames(policyRef.getId(), suffix, configName));
                }
            }
            else
            {
                process(policy.getDefaultSource(), patternNames, suffix, configName);
                List<ConfigureSource> sources = policy.getExtSources();
                sources.addAll(policy.getUniSources());
                for (ConfigureSource source : sources)
                {
                    process(source, patternNames, suffix, configName);
                }
                // add bundle source files.
                for (ConfigureSource source : policy.getBundleSourceList())
                {
                    // Bundle sources are never combined with configName.
                    process(source, patternNames, suffix, null);
                }
            }
        }
        return patternNames;
    }

    private void process(ConfigureSource defaultSource, Set<String> patternNames, String suffix, String configName)
    {
        if (null == defaultSource)
        {
            return;
        }

        String source = defaultSource.getSource();
        // Same directory rule as preProcessConfigSource. With configName "app.xml", a source
        // "conf/" becomes "conf/app.xml".
        if (null != configName && source.replace('\\', '/').endsWith("/"))
        {
            source = source.concat(configName);
        }
        Resource[] res = ResourceResolverUtil.getFullResources(source);
        if (null != res)
        {
            for (Resource r : res)
            {
                String fileName = r.getFilename();
                if (null != fileName && fileName.endsWith(suffix))
                {
                    // The suffix and the one character before it are removed. For example,
                    // "monitor_configuration.xml" with suffix "configuration.xml" gives "monitor".
                    String module = fileName.substring(0, Math.max(0, fileName.lastIndexOf(suffix) - 1));
                    // A file whose name is only a separator plus the suffix gives an empty module
                    // and is skipped.
                    if (StringUtils.isNotEmpty(module))
                    {
                        patternNames.add(module);
                    }
                }
            }
        }
    }

    private void innerSaveDocument(String policyId, File file, Document doc, Document... documents)
    {
        // Only the first document is merged. Nothing is written when no documents are given or the
        // policy is unknown.
        if (null != documents && documents.length > 0)
        {
            UPolicy policy = getPolicy(policyId);
            if (policy == null)
            {
                return;
            }
            MergePolicy mergePolicy = createMergePolicy(policy);
            OutputStream out = PolicyUtil.getOutputStream(file);
            PolicyUtil.saveDocument(out, mergePolicy.mergeDocument(doc, documents[0]));
        }
    }

    @SuppressWarnings("unchecked")
    private void saveProperties(String policyId, String configFile, OutputStream out)
    {
        try
        {
            // Get the associated UConfiguration object
            UConfiguration uconfig = getPropertyConfiguration(policyId, configFile);
            if (uconfig == null)
            {
                return;
            }
            // Only String and List values are written, and other value types are skipped. A List
            // is joined with commas, so a key "a" with values x and y is written as "a=x,y".
            Iterator iter = uconfig.getKeys();
            Collection<String> c = new LinkedList<String>();
            String ts = null;
            Object obj = null;
            while (iter.hasNext())
            {
                ts = (String) iter.next();
                obj = uconfig.getProperty(ts);
                if (obj instanceof String)
                {
                    c.add(ts + "=" + obj);
                }
                else if (obj instanceof List)
                {
                    c.add(ts + "=" + StringUtils.join(((List) obj).iterator(), ","));
                }
            }
            // A null line ending makes IOUtils use the platform line separator.
            IOUtils.writeLines(c, null, out);

        }
        catch (IOException e)
        {
            UConfigurationException ue = new UConfigurationException("405410203", e);
            DEBUGGER.debug("[UConfigurationFactory.saveProperties]IO operation error", ue);
            throw ue;
        }
        finally
        {
            // The stream is closed here in every case, including the caller's stream passed to
            // save(policyId, cfgFileName, out).
            IOUtils.closeQuietly(out);
        }
    }

    /**
     * Saves the configuration of a policy into the file path/fileName.
     * 
     * @param policyId policyId
     * @param cfgFileName cfgFileName
     * @param path target directory
     * @param fileName target file name
     */
    public void save(String policyId, String cfgFileName, String path, String fileName)
    {
        OutputStream out = null;
        try
        {
            // The path and name are joined with the platform separator. A missing directory or an
            // unwritable file throws UConfigurationException to the caller.
            out = new FileOutputStream(new File(path + System.getProperty("file.separator") + fileName));
            save(policyId, cfgFileName, out);
        }
        catch (FileNotFoundException e)
        {
            UConfigurationException ue = new UConfigurationException("405410203", e);
            DEBUGGER.debug("[UConfigurationFactory.save]IO operation error", ue);
            throw ue;
        }
        finally
        {
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Saves the configuration of a policy to the stream. Property
     * configurations are written as "key=value" lines; document configurations
     * are written by {@link PolicyUtil#saveDocument(OutputStream, Document)}.
     * 
     * @param policyId
     *            Identification corresponding to a configuration policy
     * @param cfgFileName
     *            Configfile
     * @param out
     *            OutputStream
     */
    public void save(String policyId, String cfgFileName, OutputStream out)
    {
        UPolicy policy = getPolicy(policyId);
        if (policy == null)
        {
            UConfigurationException ue = new UConfigurationException("405410202", policyId);
            DEBUGGER.debug("[UConfigurationFactory.save]Cannot load a configuration from a directory", ue);
            throw ue;
        }
        // A policy without a default source falls back to its first referenced policy, but only
        // for the type test below. The data is still read under the original policyId.
        if (policy.getDefaultSource() == null)
        {
            if (policy.getPolicy_Ref_Id().size() > 0)
            {
                String refPolicyId = policy.getPolicy_Ref_Id().get(0).getId();
                policy = getPolicy(refPolicyId);
            }
            else
            {
                if (DEBUGGER.isErrorEnable())
                {
                    String message = new StringBuilder().append("Policy=").append(policyId).append(" isn't valid,")
                            .append("please check it.").toString();
                    DEBUGGER.error(message);
                }
                return;
            }
        }
        ConfigureSource source = policy.getDefaultSource();
        if (source == null)
        {
            if (DEBUGGER.isErrorEnable())
            {
                String message = new StringBuilder().append("Policy=").append(policyId).append(" isn't valid,")
                        .append("please check it.").toString();
                DEBUGGER.error(message);
            }
            return;
        }
        // The type comparison ignores case. Any other type, including a null-safe mismatch, is
        // written as properties.
        if (!source.getType().equalsIgnoreCase(SourceTypeEnum.document.toString()))// 非document文件
        {
            saveProperties(policyId, cfgFileName, out);
        }
        else
        // 合并后的document文件
        {
            Document doc = getDocumentConfiguration(policyId, cfgFileName);
            PolicyUtil.saveDocument(out, doc);
        }
    }

    public void notifyConfigChanged(String policyId)
    {
        // The cache entry is removed before listeners run, so a listener that reads the
        // configuration gets it rebuilt.
        cfgMap.remove(policyId);
        notifyEvent(policyId);
    }

    public void notifyConfigChanged(String policyId, String fileName)
    {
        cfgMap.remove(policyId);
        notifyEvent(policyId, fileName);
    }

    private void notifyEvent(String policyId, String fileName)
    {
        if (StringUtils.isNotEmpty(policyId))
        {
            Set<FileListener> lis = listenersMap.get(policyId);
            if (!(null == lis || 0 == lis.size()))
            {
                // The event URL takes the protocol and host of the root resource and uses fileName
                // as its file part. If the URL is malformed, listeners still get an event, but
                // with a null URL.
                String protocol = ResourceResolverUtil.getResource("/").getProtocol();
                String host = ResourceResolverUtil.getResource("/").getHost();
                for (FileListener listener : copyListeners(lis))
                {
                    URL url = null;
                    try
                    {
                        url = new URL(protocol, host, fileName);
                    }
                    catch (MalformedURLException e)
                    {
                        DEBUGGER.error("MalformedURLException happened.");
                    }

                    FileListenerEvent fileListenerEvent = new FileListenerEvent(url);
                    listener.fileChanged(fileListenerEvent);
                }
            }
        }
    }

    private void notifyEvent(String policyId)
    {
        if (StringUtils.isNotEmpty(policyId))
        {
            Set<FileListener> lis = listenersMap.get(policyId);
            if (!(null == lis || 0 == lis.size()))
            {
                for (FileListener listener : copyListeners(lis))
                {
                    // Listeners must accept a null event, because this path gives them no file or
                    // document.
                    listener.fileChanged(null);
                }
            }
        }
    }

    private Set<FileListener> copyListeners(Set<FileListener> lis)
    {
        synchronized (lis)
        {
            return new HashSet<FileListener>(lis);
        }
    }

    private void notifyEvent(String policyId, Document doc)
    {

        if (StringUtils.isNotEmpty(policyId))
        {
            Set<FileListener> lis = listenersMap.get(policyId);
            if (null == lis || lis.isEmpty())
            {
                return;
            }
            for (FileListener listener : copyListeners(lis))
            {
                // A new event carrying the merged document is created for each listener.
                listener.fileChanged(new FileListenerEvent(doc));
            }
        }
    }

    /**
     * get a holder of the policy whose extension sources are the ext sources,
     * or, for a policy with several referenced policies, the default sources of
     * all but the first referenced policy
     * 
     * @param policyId
     * @return the policy holder
     */
    public UPolicyHolder getExtPolicy(String policyId)
    {
        UPolicy policy = getPolicy(policyId);
        if (null == policy)
        {
            throw new IllegalArgumentException("policyId is not correct!");
        }
        List<ConfigureSource> listConfigure = new LinkedList<ConfigureSource>();
        ConfigureSource defConfigureSource = policy.getDefaultSource();
        // With more than one referenced policy, the first one's default source becomes the default
        // and the others' default sources become the extension list. The holder is built without a
        // reference list.
        if (policy.getPolicy_Ref_Id().size() > 1)
        {
            int i = 0;
            for (PolicyRefSource policyRef : policy.getPolicy_Ref_Id())
            {
                i++;
                String refPolicyID = policyRef.getId();
                UPolicy refPolicy = getPolicy(refPolicyID);
                if (i > 1)
                {
                    listConfigure.add(refPolicy.getDefaultSource());
                }
                else
                {
                    defConfigureSource = refPolicy.getDefaultSource();
                }
            }

        }
        else if (policy.getExtSources() != null)
        {
            listConfigure = policy.getExtSources();
        }

        UPolicyHolder holder = new UPolicyHolder(policy.getPolicyID(), defConfigureSource, listConfigure,
                policy.getUniSources(), policy.getTemplate(), null);
        return holder;
    }

    public UPolicyHolder getReadOnlyPolicy(String policyId)
    {
        UPolicy policy = getPolicy(policyId);
        if (null == policy)
        {
            throw new IllegalArgumentException("policyId is not correct!");
        }
        UPolicyHolder holder = new UPolicyHolder(policy.getPolicyID(), policy.getDefaultSource(),
                policy.getExtSources(), policy.getUniSources(), policy.getTemplate(), policy.getPolicy_Ref_Id());
        return holder;
    }

    /**
     * delete policyID and unregister the listener.
     * 
     * @param policyId
     */
    @Override
    public void clearListeners(String policyId)
    {
        Set<FileListener> lis = listenersMap.get(policyId);
        if (null != lis)
        {
            synchronized (lis)
            {
                lis.clear();
            }
        }
        // The set is emptied before its map entry goes, so a caller still holding the set sees it
        // cleared.
        listenersMap.remove(policyId);

    }

    /**
     * Clears the cached configuration of every policy and notifies the
     * listeners registered for it.
     */
    public void refreshPolicy()
    {
        for (String policyID : getPolicies().getAllPolicies().keySet())
        {
            refreshPolicy(policyID, null);
        }
    }

    /**
     * A null fileName notifies listeners with a null event, and any other value sends an event
     * with a built URL.
     */
    public void refreshPolicy(String policyId, String fileName)
    {
        cfgMap.remove(policyId);
        if (null == fileName)
        {
            notifyEvent(policyId);
        }
        else
        {
            notifyEvent(policyId, fileName);
        }
    }

    public Document addPolicyResource(String policyID, List<RankURLPattern> rankURLPatterns)
    {
        Assert.notNull(rankURLPatterns);
        Assert.isTrue(!rankURLPatterns.isEmpty(), "Failed to addPolicyResource. Cause: rankURLPatterns is empty");

        UPolicy policy = getPolicy(policyID);
        if (policy == null)
        {
            UConfigurationException ue = new UConfigurationException("405410202", policyID);
            DEBUGGER.debug("[UConfigurationFactory.save]Cannot load a configuration from a directory", ue);
            throw ue;
        }

        // minRank tracks the lowest rank seen so far, and a pattern is taken in this loop only if
        // its rank is at or below that running minimum. For ranks 5, 3, 4 in that order, 5 and 3
        // are taken and minRank ends at 3.
        int minRank = Integer.MAX_VALUE;
        List<String> toParseURLPatterns = new LinkedList<String>();
        String type = getDefaultSourceType(policy);
        for (RankURLPattern urlPattern : rankURLPatterns)
        {
            //add bundlesource into cache
            policy.addBundleSource(urlPattern.getRank(), new ConfigureSource(urlPattern.getURLPattern(), type, null,
                    null));

            //find which urlPattern need to parse 
            if (urlPattern.getRank() <= minRank)
            {
                minRank = urlPattern.getRank();
                toParseURLPatterns.add(urlPattern.getURLPattern());
            }
        }

        // Every cached bundle source ranked strictly above the final minRank is appended. Sources
        // cached just above are included, so with ranks 5, 3, 4 the patterns of rank 5 and 4 are
        // appended here as well.
        for (Map.Entry<Integer, List<ConfigureSource>> entry : policy.getBundleSourceMap().entrySet())
        {
            if (entry.getKey() > minRank)
            {
                for (ConfigureSource source : entry.getValue())
                {
                    toParseURLPatterns.add(source.getSource());
                }
            }
        }
        cfgMap.remove(policyID);

        List parsedUrls = new LinkedList();
        for (String pattern : toParseURLPatterns)
        {
            if (null != pattern && pattern.trim().startsWith("com.huawei"))
            {
                parsedUrls.add(pattern.trim());
            }
            else
            {
                parsedUrls.addAll(Arrays.asList(PolicyUtil.getFileUrls(pattern, null)));
            }
        }

        MergePolicy xsltMergePolicy = createMergePolicy(policy);
        Document addDoc = xsltMergePolicy.mergeDocument(null, parsedUrls);
        if (null != addDoc)
        {
            // Listeners are told only when the merge produced a document. A null result is logged
            // and returned to the caller.
            notifyEvent(policyID, addDoc);
        }
        else
        {
            if (DEBUGGER.isWarnEnable())
            {
                DEBUGGER.warn("addDoc returns null. Cause:rankURLPatterns[" + ArrayUtils.toString(rankURLPatterns)
                        + "] does not exist or files are empty.");
            }
        }
        return addDoc;
    }

    public Document addPolicyURL(String policyID, List<RankURL> rankURLs)
    {
        Assert.notNull(rankURLs);
        Assert.isTrue(!rankURLs.isEmpty(), "Failed to addPolicyURL. Cause: rankURLs is empty");

        UPolicy policy = getPolicy(policyID);
        if (policy == null)
        {
            UConfigurationException ue = new UConfigurationException("405410202", policyID);
            DEBUGGER.debug("[UConfigurationFactory.save]Cannot load a configuration from a directory", ue);
            throw ue;
        }

        List<URL> urls = new LinkedList<URL>();
        int minRank = Integer.MAX_VALUE;
        for (RankURL rankURL : rankURLs)
        {
            //add bundleURL into cache
            policy.addBundleURL(rankURL.getRank(), rankURL.getURL());
            // Same selection as in addPolicyResource. URLs are taken while their rank does not
            // exceed the running minimum, then cached URLs ranked above the final minimum are
            // appended.
            if (rankURL.getRank() <= minRank)
            {
                minRank = rankURL.getRank();
                urls.add(rankURL.getURL());
            }
        }

        for (Map.Entry<Integer, List<URL>> entry : policy.getBundleURLMap().entrySet())
        {
            if (entry.getKey() > minRank)
            {
                urls.addAll(entry.getValue());
            }
        }

        // The cached configuration is dropped before merging, so a later getConfiguration rebuilds
        // it with the new bundle URLs.
        cfgMap.remove(policyID);
        MergePolicy xsltMergePolicy = createMergePolicy(policy);
        Document addDoc = xsltMergePolicy.mergeDocument(null, urls);
        if (null != addDoc)
        {
            notifyEvent(policyID, addDoc);
        }
        else
        {
            if (DEBUGGER.isWarnEnable())
            {
                DEBUGGER.warn("addDoc returns null. Cause:rankURLs[" + ArrayUtils.toString(rankURLs)
                        + "] does not exist or files are empty.");
            }
        }
        return addDoc;
    }

    public void removePolicyResource(String policyID, List<RankURLPattern> rankURLPatterns)
    {
        Assert.notNull(rankURLPatterns);
        Assert.isTrue(!rankURLPatterns.isEmpty(), "Failed to removePolicyResource. Cause: rankURLPatterns is empty");
        UPolicy policy = getPolicy(policyID);
        if (policy == null)
        {
            UConfigurationException ue = new UConfigurationException("405410202", policyID);
            DEBUGGER.debug("[UConfigurationFactory.save]Can not load a configuration from a directory", ue);
            throw ue;
        }

        deleteResouceFromCache(policy, rankURLPatterns);
        cfgMap.remove(policyID);
        notifyEvent(policyID);
    }

    private void deleteResouceFromCache(UPolicy policy, List<RankURLPattern> rankURLPatterns)
    {
        Map<Integer, List<ConfigureSource>> toDeletes = new HashMap<Integer, List<ConfigureSource>>();
        for (RankURLPattern urlPattern : rankURLPatterns)
        {
            List<ConfigureSource> rankSources = policy.getBundleSourceMap().get(urlPattern.getRank());
            if (null == rankSources)
            {
                continue;
            }
            for (ConfigureSource bundleSource : rankSources)
            {
                // Only the first source at that rank whose path equals the pattern is collected.
                // Removal waits until the scan is done.
                if (urlPattern.getURLPattern().equals(bundleSource.getSource()))
                {
                    if (!toDeletes.containsKey(urlPattern.getRank()))
                    {
                        toDeletes.put(urlPattern.getRank(), new LinkedList<ConfigureSource>());
                    }
                    toDeletes.get(urlPattern.getRank()).add(bundleSource);
                    break;
                }
            }
        }

        //deleted from cache
        for (Map.Entry<Integer, List<ConfigureSource>> entry : toDeletes.entrySet())
        {
            policy.getBundleSourceMap().get(entry.getKey()).removeAll(entry.getValue());
        }
    }

    public void removePolicyURL(String policyID, List<RankURL> rankURLs)
    {
        Assert.notNull(rankURLs);
        Assert.isTrue(!rankURLs.isEmpty(), "Failed to removePolicyURL. Cause: rankURLs is empty");
        UPolicy policy = getPolicy(policyID);
        if (policy == null)
        {
            UConfigurationException ue = new UConfigurationException("405410202", policyID);
            DEBUGGER.debug("[UConfigurationFactory.save]Cannot load a configuration from a directory", ue);
            throw ue;
        }

        deleteResouceURLFromCache(policy, rankURLs);
        cfgMap.remove(policyID);
        notifyEvent(policyID);

    }

    private void deleteResouceURLFromCache(UPolicy policy, List<RankURL> rankURLs)
    {
        Map<Integer, List<URL>> toDeletes = new HashMap<Integer, List<URL>>();
        for (RankURL rankURL : rankURLs)
        {
            if (null != policy.getBundleURLMap().get(rankURL.getRank())
                    && policy.getBundleURLMap().get(rankURL.getRank()).contains(rankURL.getURL()))
            {
                if (!toDeletes.containsKey(rankURL.getRank()))
                {
                    toDeletes.put(rankURL.getRank(), new LinkedList<URL>());
                }
                toDeletes.get(rankURL.getRank()).add(rankURL.getURL());
            }
            else
            {
                DEBUGGER.warn("RankURL[" + rankURL + "] does not cached in uconfig, no need remove.");
            }
        }

        //delete from cache
        for (Map.Entry<Integer, List<URL>> entry : toDeletes.entrySet())
        {
            // removeAll drops every equal URL at that rank, so duplicates of a cached URL are all
            // removed.
            policy.getBundleURLMap().get(entry.getKey()).removeAll(entry.getValue());
        }
    }

    private String getDefaultSourceType(UPolicy policy)
    {
        String type = null;
        if (policy.isHierachical())
        {

            // A hierarchical policy takes its type from its first referenced policy, following
            // references until a policy that is not hierarchical is reached.
            String refID = policy.getPolicy_Ref_Id().get(0).getId();
            type = getDefaultSourceType(getPolicy(refID));
        }
        else
        {
            type = policy.getDefaultSource().getType();
        }
        return type;
    }

    public void removePropertyConfiguration(String policyId)
    {
        cfgMap.remove(policyId);
    }

    public void removePropertyConfiguration()
    {
        cfgMap.clear();
    }

    private SortedMap<Integer, List<URL>> convertRankURLsToTreeMap(List<RankURL> rankURLs)
    {
        SortedMap<Integer, List<URL>> map = new TreeMap<Integer, List<URL>>();
        if (null != rankURLs)
        {
            for (RankURL rankURL : rankURLs)
            {
                Assert.notNull(rankURL);
                // URLs are grouped by rank in ascending key order and keep their input order
                // within a rank. For example, (2,a), (1,b), (2,c) gives {1:[b], 2:[a,c]}. A null
                // entry fails the assertion.
                if (!map.containsKey(rankURL.getRank()))
                {
                    map.put(rankURL.getRank(), new LinkedList<URL>());
                }
                map.get(rankURL.getRank()).add(rankURL.getURL());
            }
        }
        return map;
    }

    public Document addBundleURLConfig(BundleURLConfig bundleURLConfig, FileListener fileListener)
    {
        UPolicy policy = getPolicy(bundleURLConfig.getPolicyId());
        if (policy == null)
        {
            UConfigurationException ue = new UConfigurationException("405410202", bundleURLConfig.getPolicyId());
            DEBUGGER.debug("[UConfigurationFactory.save]Cannot load a configuration from a directory", ue);
            throw ue;
        }
        Document doc = null;
        MergePolicy xsltMergePolicy = createMergePolicy(policy);
        if (null != bundleURLConfig.getRefBundleURLConfigList()
                && 0 != bundleURLConfig.getRefBundleURLConfigList().size())
        {
            for (BundleURLConfig buConfig : bundleURLConfig.getRefBundleURLConfigList())
            {
                // Nested calls get no listener, so only the top-level listener is told, once, with
                // the combined document.
                Document subdoc = addBundleURLConfig(buConfig, null);
                doc = xsltMergePolicy.mergeDocument(doc, subdoc);
            }
        }
        else
        {
            // Default URLs come before extension URLs in the merge list.
            List<URL> urls = new LinkedList<URL>(bundleURLConfig.getDefaultURL());
            urls.addAll(bundleURLConfig.getExtensionURL());
            doc = xsltMergePolicy.mergeDocument(null, urls);
        }

        if (null != fileListener)
        {
            // A null document gives only a warning, and only when a listener was given. The null
            // is still returned.
            if (null != doc)
            {
                fileListener.fileChanged(new FileListenerEvent(doc));
            }
            else
            {
                if (DEBUGGER.isWarnEnable())
                {
                    DEBUGGER.warn("doc returns null. maybe the bundle does not exist resourse file,the BundleURLConfig is "
                            + bundleURLConfig);
                }
            }
        }
        return doc;
    }

    private MergePolicy createMergePolicy(UPolicy policy)
    {
        MergePolicy mergePolicy = null;
        // The recording merge policy is used only when the trace flag was set at class load.
        if (needTraceUConfig)
        {
            mergePolicy = new RecordXsltMergePolicy(policy);
        }
        else
        {
            mergePolicy = new XsltMergePolicy(policy);
        }
        return mergePolicy;
    }
}
