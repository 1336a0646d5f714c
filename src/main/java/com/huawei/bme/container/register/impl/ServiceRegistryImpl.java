/*
 * Answers queries over the definitions in a Spring BeanDefinitionRegistry, treating a definition
 * as a service when it carries a type attribute. Each query walks the registry through
 * getDefinitionCommon with an IChecker filter and returns a read-only snapshot map; the
 * ValueHolder variants turn those maps into serializable BeanDefValueHolder lists. The registry
 * must be supplied through setBeanRegistry before any query, and the two unfiltered results are
 * cached after their first build.
 */
package com.huawei.bme.container.register.impl;

import com.huawei.bme.commons.util.Assert;
import com.huawei.bme.container.model.config.DefinitionConstants;
import com.huawei.bme.container.register.BeanDefValueHolder;
import com.huawei.bme.container.register.ServiceRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;

/**
 * 服务注册类
 *
 */
public class ServiceRegistryImpl implements ServiceRegistry,DefinitionConstants {
    /**
     * Source of every lookup; it stays null until setBeanRegistry is called, and queries made
     * before that fail on the null.
     */
    private BeanDefinitionRegistry  registry;

    /**
     * This cache and the next are built lazily on first request and then reused, so definitions
     * registered later, or a registry set afterwards, are not reflected.
     */
    private Map<String,BeanDefinition> allBeanDefinitions ;
    private Map<String,BeanDefinition> allServiceDefinitions ;

    /**
     * Shared filter that accepts a definition only when it has a type attribute, whatever its
     * value.
     */
    private static IChecker checker =new IChecker() {
        @Override
        public boolean doCheck(BeanDefinition r) {
            if (r.hasAttribute("type")) {
                return true;
            }
            return false;
        }
    };

    @Override
    public Map<String, BeanDefinition> getAllBeanDefinitions() {
        if(allBeanDefinitions == null){
            allBeanDefinitions = getDefinitionCommon(null);
        }
        return allBeanDefinitions;
    }

    @Override
    public Map<String, BeanDefinition> getAllServiceDefinitions() {
        //遍历所有的BeanDefinition，只保留带有type属性的记录
        if(allServiceDefinitions == null){
            allServiceDefinitions = getDefinitionCommon(checker);
        }
        return allServiceDefinitions;
    }


    /**
     * Fetches one definition by name and returns it only if it is a service; a name with no
     * definition makes Spring's registry throw rather than this method return null.
     */
    @Override
    public BeanDefinition getServiceBeanDefinition(String serviceId) {
        Assert.notNull(serviceId);
        BeanDefinitionRegistry registry = getBeanRegistry();
        BeanDefinition tempBeanDefi = registry.getBeanDefinition(serviceId);
        if(tempBeanDefi.hasAttribute("type")){
            return tempBeanDefi;
        }
        return null;
    }

    @Override
    public Map<String, BeanDefinition> getServiceDefinitionsByAttribute(final Map<String, String> attribute) {
        // A definition matches only if it is a service and satisfies every requested key, so an
        // empty request matches all services.
        IChecker c =new IChecker(){
            @Override
            public boolean doCheck(BeanDefinition r) {
                if(r.hasAttribute("type")){
                    Iterator<String> iter =attribute.keySet().iterator();
                    while(iter.hasNext()){
                        String key = iter.next();
                        if(!r.hasAttribute(key)){
                            return false;
                        }
                        // interfaces is compared as a comma-separated set rather than by string
                        // equality, so the definition may list more interfaces than were asked
                        // for.
                        if(key.equals("interfaces")){ //这个要特殊处理
                            if(!compareInterfaceNames((String)r.getAttribute(key),attribute.get(key))){
                                return false;
                            }
                        }else{
                            // For any other key the requested value must be non-null and the
                            // stored value a String equal to it; e.g. a request type=rpc matches a
                            // definition whose type is "rpc" but not one holding a non-String
                            // value.
                            Object value = r.getAttribute(key);
                            if(value == null && attribute.get(key)!=null){
                                return false;
                            }
                            if(attribute.get(key) == null){
                                return false;
                            }
                            if(!(value instanceof String)){
                                return false;
                            }
                            if(!((String)value).equals(attribute.get(key))){
                                return false;
                            }
                        }
                    }
                    return true;
                }
                return false;
            }
        };
        return getDefinitionCommon(c);
    }

    @Override
    public Map<String, BeanDefinition> getServicesByInterface(final String interfaceNames) {
        Assert.notNull(interfaceNames);
        IChecker c =new IChecker(){
            @Override
            public boolean doCheck(BeanDefinition r) {
                // Keeps services whose interfaces attribute contains every name in interfaceNames;
                // a blank interfaceNames accepts every service.
                if((r.hasAttribute("type")) && compareInterfaceNames((String)r.getAttribute("interfaces"),interfaceNames)){
                    return true;
                }
                return false;
            }
        };
        return getDefinitionCommon(c);
    }
    /**
     * Walks every definition name and keeps those accepted by c, or all of them when c is null.
     * The result is a fresh copy wrapped read-only, so callers cannot change it and later registry
     * changes do not alter it; the registry's name order is not kept.
     */
    private  Map<String,BeanDefinition> getDefinitionCommon(IChecker c){
        Map<String,BeanDefinition> beans = new ConcurrentHashMap<String, BeanDefinition>();

        BeanDefinitionRegistry registry = getBeanRegistry();
        String[] names = registry.getBeanDefinitionNames();
        for (String n : names) {
            BeanDefinition r = registry.getBeanDefinition(n);
            //这里返回的是所有的  ，不管是否 abstract，包括非单例的
            if (c == null ||c.doCheck(r)) {
                beans.put(n, r);
            }
        }
        return Collections.unmodifiableMap(beans);
    }
    /**
     * Returns true when every interface named in tInterfaces also appears in oInterfaces. Example:
     * "A, B" against "B,A,C" gives [A, B] and [B, A, C], so the check passes; against "A,C" it
     * fails.
     */
    private boolean compareInterfaceNames(String oInterfaces, String tInterfaces) {
        if ("".equals(tInterfaces.trim())) {
            return true;
        }
        // A request made only of commas or blanks, such as ",,", names no interface and is treated
        // like an empty one.
        if(makeInterfaceStringCollection(tInterfaces).size()==0){
            return true;
        }
        if (oInterfaces == null || "".equals(oInterfaces.trim())) {
            return false;
        }

        Collection<String> tSet = makeInterfaceStringCollection(tInterfaces);
        Collection<String> oSet = makeInterfaceStringCollection(oInterfaces);

        if (oSet.containsAll(tSet)) {
            return true;
        } else {
            return false;
        }

    }
    /**
     * Splits on commas, drops blank tokens and trims the rest; duplicates are kept since the
     * result is a list.
     */
    private Collection<String> makeInterfaceStringCollection(String interfaces){
        Collection<String> tempSet= new ArrayList<String>();
        StringTokenizer st = new StringTokenizer(interfaces, ",");
        String[] interfacecoll = new String[st.countTokens()];
        int count = 0;
        while (st.hasMoreElements()) {
            interfacecoll[count++] = st.nextToken();
        }
        for (int i = 0; i < interfacecoll.length; i++) {
            if(StringUtils.isNotBlank(interfacecoll[i]) && StringUtils.isNotEmpty(interfacecoll[i])){
                tempSet.add(interfacecoll[i].trim());
            }

        }

        return tempSet;
    }


    /**
     * 获取所有的bean属性定义对象
     */
    public List<BeanDefValueHolder> getAllBeanDefValueHolders(){
        Map<String,BeanDefinition> definitions = getAllBeanDefinitions();
        return transferBeanDef2ValueHolder(definitions);
    }
    /**
     * Each entry becomes a holder named by its map key, and the list follows the map's iteration
     * order.
     */
    private  List<BeanDefValueHolder> transferBeanDef2ValueHolder( Map<String,BeanDefinition> definitions){
        List<BeanDefValueHolder> valueHolders = new ArrayList<BeanDefValueHolder>();
        Iterator<Entry<String, BeanDefinition>> iter = definitions.entrySet().iterator();
        while(iter.hasNext()){
            Entry<String,BeanDefinition> def = iter.next();
            valueHolders.add(new BeanDefValueHolder(def.getValue(),def.getKey()));
        }
        return valueHolders;
    }

    /**
     * 根据serviceId ，即其在容器注册的BeanName 取得其BeanDefinition
     *
     * @param serviceId
     */
    public BeanDefValueHolder getServiceBeanDefValueHolder(String serviceId){
        Assert.notNull(serviceId);
        BeanDefinition def = getServiceBeanDefinition(serviceId);
        // Returns null when the named definition is not a service.
        if(def== null){
            return null;
        }
        return new BeanDefValueHolder(def,serviceId);
    }

    /**
     * 根据其它的属性来查找相关的服务
     * @param attributes
     */
    public List<BeanDefValueHolder> getServiceDefValueHolderByAttribute(Properties attributes){
        Assert.notNull(attributes);
        Map<String,String> map = new HashMap<String, String>();
        for(Entry<Object, Object> entry:attributes.entrySet()){
            // Every key and value in attributes must be a String, or the cast throws
            // ClassCastException; the converted map then goes through the same matching as
            // getServiceDefinitionsByAttribute.
            map.put((String)entry.getKey(),(String)entry.getValue());
        }
        Map<String,BeanDefinition> definitions = getServiceDefinitionsByAttribute(map);
        return transferBeanDef2ValueHolder(definitions);
    }



    /**
     * 找到实现了这些接口的BeanDefinition
     * @param interfaceNames
     */
    public List<BeanDefValueHolder> getServicesBeanDefValueHolderByInterface(String interfaceNames){
        Assert.notNull(interfaceNames);
        Map<String,BeanDefinition> definitions = getServicesByInterface(interfaceNames);
        return transferBeanDef2ValueHolder(definitions);
    }


    /**
     *返回所有注册的Service BeanDefValueHolderList
     */
    public List<BeanDefValueHolder> getAllServiceBeanDefValueHolders(){
        // Reuses the cached service map, so the list reflects the registry as it was at the first
        // service query.
        Map<String,BeanDefinition> definitions = getAllServiceDefinitions();
        return transferBeanDef2ValueHolder(definitions);
    }

    public BeanDefinitionRegistry getBeanDefinitionRegistry(){
        return getBeanRegistry();
    }
    /**
     * Filter contract for getDefinitionCommon: return true to keep a definition in the result.
     */
    public static interface IChecker{
        boolean doCheck(BeanDefinition definition);
    }
    /**
     * Must be called before any query; RegisterFactoryPostProcessor calls it with the extension
     * manager's registry.
     */
    public void setBeanRegistry(BeanDefinitionRegistry registry){
    	this.registry = registry;
    }
    public BeanDefinitionRegistry getBeanRegistry(){
        return registry;
    }
}
