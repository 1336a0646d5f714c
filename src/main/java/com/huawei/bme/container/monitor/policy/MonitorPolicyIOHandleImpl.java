/*
 * Keeps the defined monitor policies in an XML file. Each load parses the whole file into a map
 * keyed by policy ID, and each save or delete edits that map and writes every entry back. Reading
 * uses Commons Digester rules: the root element becomes one MonitorPolicyReaderSupport, and each
 * child element adds one MonitorPolicy bean to it. Writing builds an XmlBeans document, validates
 * it, and only then saves it over the same file. The writing methods are synchronized, and each
 * returns without writing when the file cannot be read or parsed.
 */
package com.huawei.bme.container.monitor.policy;

import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.commons.util.Assert;
import com.huawei.bme.commons.util.ResourceResolverUtil;
import com.huawei.bme.commons.util.XmlUtil;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.ContainerException;
import com.huawei.bme.container.monitor.MonitorUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.SAXParser;

import org.apache.commons.digester.Digester;
import org.apache.xml.utils.DefaultErrorHandler;
import org.apache.xmlbeans.XmlError;
import org.apache.xmlbeans.XmlID;
import org.apache.xmlbeans.XmlLong;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.xml.sax.SAXException;

/**
 * Monitor Policy文件的读写实现
 */
public class MonitorPolicyIOHandleImpl extends AbstractMonitorPolicyIOHandle {

	private static final DebugLog debuglogger = LogFactory.getDebugLog(MonitorPolicyIOHandleImpl.class);
	
	private static final String MONITORPOLICY_FILE_PATH = "monitorPolicy.xml";

	private static final String MONITORPOLICY_FILE_KEY = "monitorPolicy.configPath";

	private static final String MONITORPOLICY_XSD_FILE = "monitor-policy.xsd";

	/**
	 * Read once, when the class is loaded, from the monitorPolicy.configPath property of the
	 * default BMEConfig, with monitorPolicy.xml as the fallback; a later change to the property
	 * has no effect here.
	 */
	private static final String policyFilePath = BMEConfig.getDefaultConfig()
			.getProperty(MONITORPOLICY_FILE_KEY, MONITORPOLICY_FILE_PATH);

	public MonitorPolicyIOHandleImpl(){
		
	}
	
	public ConcurrentHashMap<String,MonitorPolicy> loadDefinitionPolicySet() {
		ConcurrentHashMap<String,MonitorPolicy> map = loadPolicySetOrNull();
		// The public loader never returns null, because a read or parse failure becomes an empty
		// map. The write methods call the private loader directly, so they can tell a failed read
		// apart from an empty file and skip writing.
		return map != null ? map : new ConcurrentHashMap<String, MonitorPolicy>();
	}

	private ConcurrentHashMap<String,MonitorPolicy> loadPolicySetOrNull() {
		// The name is relative, so the schema is looked up beside this class's package on the
		// classpath; if the resource is missing, the stream is null.
		InputStream monitorPolicyXSDIS = MonitorPolicyIOHandleImpl.class
				.getResourceAsStream(MONITORPOLICY_XSD_FILE);
		try {
			SAXParser saxParser = XmlUtil.getSAXParser(
					"http://www.w3.org/2001/XMLSchema", monitorPolicyXSDIS);
			Digester digester = null;
			if (saxParser != null) {
				digester = new Digester(saxParser);
			} else {
				digester = new Digester();
			}

			Assert.notNull(digester);
			// On the end of each MonitorPolicy child, addSetNext passes the bean, now filled from
			// the child's elements, to addMonitorPolicy on the root object.
			digester.addObjectCreate("MonitorPolicys",
					MonitorPolicyReaderSupport.class);
			digester.addObjectCreate("MonitorPolicys/MonitorPolicy",
					MonitorPolicy.class);
			digester.addBeanPropertySetter(
					"MonitorPolicys/MonitorPolicy/methodSignature", "methodSignature");
			digester.addBeanPropertySetter(
					"MonitorPolicys/MonitorPolicy/policyID", "policyID");
			digester.addBeanPropertySetter(
					"MonitorPolicys/MonitorPolicy/serviceID", "serviceID");
			// The time elements set the ...Str properties, not the begin and end times directly.
			digester.addBeanPropertySetter(
					"MonitorPolicys/MonitorPolicy/monitorBeginTime", "monitorBeginTimeStr");
			digester.addBeanPropertySetter(
					"MonitorPolicys/MonitorPolicy/monitorEndTime", "monitorEndTimeStr");
			digester.addBeanPropertySetter(
					"MonitorPolicys/MonitorPolicy/monitorPeriod", "monitorPeriod");

			digester.addSetNext("MonitorPolicys/MonitorPolicy",
					"addMonitorPolicy");

			digester.setValidating(false);

			DefaultErrorHandler handle = new DefaultErrorHandler();
			digester.setErrorHandler(handle);

			URL url = ResourceResolverUtil.getResource(policyFilePath);
			// A missing policy file throws ContainerException, which neither catch below handles,
			// so it reaches callers of both loaders instead of becoming null or an empty map.
			if (url == null) {
				debuglogger.error("policy file["+policyFilePath+"] is not found");
				throw new ContainerException(
						"405410324", policyFilePath);
			}

			File policyFile = new File(url.getFile());
			MonitorPolicyReaderSupport data = (MonitorPolicyReaderSupport) digester
					.parse(policyFile);
			
			return data.getDefinedPolicyMap();
		} catch (IOException e) {
			debuglogger.error("Failed to read policy file["
					+ policyFilePath + "]", e);
		} catch (SAXException e) {
			debuglogger.error("Failed to parse policy file["
					+ policyFilePath + "]", e);
		}finally{
			// The schema stream is closed on every path, including when the file is missing; a
			// failure to close is only logged.
			try{
				if(monitorPolicyXSDIS != null){
					monitorPolicyXSDIS.close();
				}
			}catch(IOException ex){
				debuglogger.debug("close input stream failed!",ex);
			}
		}

		// A read or parse failure is only logged and yields null here; the public loader returns an empty set instead.
		return null;
	}

	public synchronized void save(MonitorPolicy monitorPolicy) {
		ConcurrentHashMap<String,MonitorPolicy> map=loadPolicySetOrNull();
		if (map == null) {
			return;
		}
		// A null policy throws NullPointerException here.
		String policyID = monitorPolicy.getPolicyID();
		String method=monitorPolicy.getMethodSignature();
		// The policy is dropped with a debug message when isMethodBeenMonitored reports its method
		// and isMonitorPolicyExist does not know its ID; otherwise it replaces any entry with the
		// same ID and the whole map is written.
		if(MonitorUtils.isMethodBeenMonitored(method,map)&&!isMonitorPolicyExist(policyID)){
			debuglogger.debug("The method: "+method+"has been monitored, "
					+ "so can not be added a new policy monitor the method.");
			return;
		}
		map.put(policyID, monitorPolicy);
		saveToXmlFile(map);
	}

    public synchronized void save(Collection<MonitorPolicy> collection) {
		if (collection == null || collection.isEmpty()) {
			debuglogger.debug("Collection<MonitorPolicy> is Empty.");
			return;
		}
		ConcurrentHashMap<String,MonitorPolicy> map=loadPolicySetOrNull();
		if (map == null) {
			return;
		}
		boolean isNeedSave=false;
		for (MonitorPolicy monitorPolicy : collection) {
			String policyID=monitorPolicy.getPolicyID();
			String method=monitorPolicy.getMethodSignature();
			if(MonitorUtils.isMethodBeenMonitored(method,map)&&!isMonitorPolicyExist(policyID)){
				debuglogger.debug("The method: "+method+"has been monitored, "
						+ "so can not be added a new policy monitor the method.");
				continue;
			}
			// Each accepted policy goes into the working map at once, so later items in the
			// collection are checked against earlier accepted ones.
			map.put(policyID,monitorPolicy);
			isNeedSave =true;
		}
		// The file is rewritten only if at least one policy was accepted; if every item is
		// refused, the file is left as it was.
		if(isNeedSave){
			saveToXmlFile(map);
		}
    }

    public synchronized  void delete(Collection<MonitorPolicy> collection) {
		if (collection == null || collection.isEmpty()) {
			debuglogger.debug("Collection<MonitorPolicy> is Empty.");
			return;
		}

		ConcurrentHashMap<String,MonitorPolicy> map=loadPolicySetOrNull();
		if (map == null) {
			return;
		}
		for (MonitorPolicy monitorPolicy : collection) {
			String policyID=monitorPolicy.getPolicyID();
			// IDs that are not present are ignored, yet the file below is still rewritten.
			// ConcurrentHashMap rejects null keys, so a policy whose ID is null throws
			// NullPointerException.
			map.remove(policyID);
		}
		saveToXmlFile(map);
    }
    
    public synchronized  void delete(MonitorPolicy monitorPolicy) {
		ConcurrentHashMap<String,MonitorPolicy> map=loadPolicySetOrNull();
		if (map == null) {
			return;
		}
		String policyID=monitorPolicy.getPolicyID();
		map.remove(policyID);
		saveToXmlFile(map);
    }

	private void saveToXmlFile(ConcurrentHashMap<String,MonitorPolicy> map) {
		try {
			URL url = ResourceResolverUtil.getResource(policyFilePath);
			if (url == null) {
				debuglogger.error("policy file["+policyFilePath+"] is not found.");
				throw new ContainerException(
						"405410324", policyFilePath);
			}
			File policyFile = new File(url.getFile());
			MonitorPolicysDocument doc = MonitorPolicysDocument.Factory
					.newInstance();
			// 创建根元素
			doc.addNewMonitorPolicys();
			// Entries are written in the map's iteration order, which ConcurrentHashMap does not
			// define, so the order of elements in the file can change from one save to the next.
			for(MonitorPolicy policy: map.values()){
				// 创建子元素
				MonitorPolicysDocument.MonitorPolicys.MonitorPolicy policyElement = doc
						.getMonitorPolicys().addNewMonitorPolicy();
				XmlID policyIDObj = XmlID.Factory.newInstance();
				policyIDObj.setStringValue(policy.getPolicyID());
				policyElement.xsetPolicyID(policyIDObj);
				XmlString serviceIDObj = XmlString.Factory.newInstance();
				serviceIDObj.setStringValue(policy.getServiceID());
				policyElement.xsetServiceID(serviceIDObj);
				XmlString methodSignature = XmlString.Factory.newInstance();
				methodSignature.setStringValue(policy.getMethodSignature());
				policyElement.xsetMethodSignature(methodSignature);	
				// A period of -1 stores the begin and end time strings and no period; any other
				// value stores only the period. For example, period 30 writes monitorPeriod 30 and
				// no time elements.
				if (policy.getMonitorPeriod() == -1) {
					XmlString monitorBeginTimeObj = XmlString.Factory.newInstance();
					monitorBeginTimeObj.setStringValue(policy.getMonitorBeginTimeStr());
					policyElement.xsetMonitorBeginTime(monitorBeginTimeObj);
					
					XmlString monitorEndTimeObj = XmlString.Factory.newInstance();
					monitorEndTimeObj.setStringValue(policy.getMonitorEndTimeStr());
					policyElement.xsetMonitorEndTime(monitorEndTimeObj);
				} else {
					XmlLong monitorPeriodObj = XmlLong.Factory.newInstance();
					monitorPeriodObj.setLongValue(policy.getMonitorPeriod());
					policyElement.xsetMonitorPeriod(monitorPeriodObj);
				}
			}

			// validate fills errorList through the listener set on these options, and the
			// exception message below is built from that list.
			List<XmlError> errorList = new ArrayList<XmlError>();
			XmlOptions xmlOptions = new XmlOptions();
			// 进行诸如缩进之类的美化操作。
			xmlOptions.setSavePrettyPrint();
			// 保存名字空间
			xmlOptions.setSaveAggressiveNamespaces();
			xmlOptions.setCharacterEncoding("UTF-8");
			// 设置验证
			xmlOptions.setValidateOnSet();
			xmlOptions.setErrorListener(errorList);
			String errorMsg = "";
			String lineSeparator = System.getProperty("line.separator");
			boolean isValid = doc.validate(xmlOptions);
			// The file is saved only after validity is checked. Invalid content is reported
			// and never reaches disk.
			if (!isValid) {
				for (XmlError xmlError : errorList) {
					errorMsg = errorMsg + xmlError.getMessage()
							+ lineSeparator;
				}

				// All validation messages, joined by the line separator, go into one SAXException.
				// It is caught below, logged and rethrown, so the caller learns nothing was saved.
				throw new SAXException(errorMsg);
			}
			// The same options are used for saving, so the file is replaced with pretty printed
			// UTF-8 output.
			doc.save(policyFile, xmlOptions);
		} catch (IOException e) {
			debuglogger.error("failed to read policy file[" + policyFilePath
					+ "]", e);
			// I/O failures and validation failures both end as ContainerException, each with its
			// own code, after the cause is logged.
			throw new ContainerException("405410325", e);
		} catch (SAXException e) {
			debuglogger.error("failed to parse policy file["
					+ policyFilePath + "]", e);
			throw new ContainerException("405410326", e);
		}
	}

}
