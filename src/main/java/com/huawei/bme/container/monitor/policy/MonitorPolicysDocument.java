package com.huawei.bme.container.monitor.policy;

/**
 * A document containing one monitorPolicys element.
 */
public interface MonitorPolicysDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once, when this interface is first initialized, through the class loader that
     * defined it. The type system name and handle must match compiled schema classes visible to
     * that loader. If resolution throws, initialization of this interface fails, and every later
     * use of it fails as well.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(MonitorPolicysDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s3F310462240526712AE1C3B94C962469").resolveHandle("monitorpolicys0fa0doctype");
    
    /**
     * Gets the "monitorPolicys" element
     */
    MonitorPolicysDocument.MonitorPolicys getMonitorPolicys();
    
    /**
     * Sets the "monitorPolicys" element
     */
    void setMonitorPolicys(MonitorPolicysDocument.MonitorPolicys monitorPolicys);
    
    /**
     * Appends and returns a new empty "monitorPolicys" element
     */
    MonitorPolicysDocument.MonitorPolicys addNewMonitorPolicys();
    
    /**
     * An XML monitorPolicys element.
     */
    public interface MonitorPolicys extends org.apache.xmlbeans.XmlObject
    {
        /**
         * This is the type of the monitorPolicys element itself, distinct from the document type
         * above. The indexed getters and setters accept positions from 0 to
         * sizeOfMonitorPolicyArray() minus 1 and throw IndexOutOfBoundsException outside that
         * range. Inserting or removing a monitorPolicy shifts the position of every later one, so
         * an index held across such a call no longer points at the same element.
         */
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(MonitorPolicys.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s3F310462240526712AE1C3B94C962469").resolveHandle("monitorpolicys388delemtype");
        
        /**
         * Gets an array of all "monitorPolicy" elements
         */
        com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.MonitorPolicys.MonitorPolicy[] getMonitorPolicyArray();
        
        /**
         * Gets ith "monitorPolicy" element
         */
        com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.MonitorPolicys.MonitorPolicy getMonitorPolicyArray(int i);
        
        /**
         * Returns number of "monitorPolicy" element
         */
        int sizeOfMonitorPolicyArray();
        
        /**
         * Sets array of all "monitorPolicy" element
         */
        void setMonitorPolicyArray(com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.MonitorPolicys.MonitorPolicy[] monitorPolicyArray);
        
        /**
         * Sets ith "monitorPolicy" element
         */
        void setMonitorPolicyArray(int i, com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.MonitorPolicys.MonitorPolicy monitorPolicy);
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "monitorPolicy" element
         */
        com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.MonitorPolicys.MonitorPolicy insertNewMonitorPolicy(int i);
        
        /**
         * Appends and returns a new empty value (as xml) as the last "monitorPolicy" element
         */
        com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.MonitorPolicys.MonitorPolicy addNewMonitorPolicy();
        
        /**
         * Removes the ith "monitorPolicy" element
         */
        void removeMonitorPolicy(int i);
        
        /**
         * An XML monitorPolicy element.
         */
        public interface MonitorPolicy extends org.apache.xmlbeans.XmlObject
        {
            /**
             * serviceID, methodSignature and policyID have no isSet or unset, so every
             * monitorPolicy is expected to carry them; the begin time, end time and period may be
             * absent. An absent string element reads as null. An absent monitorPeriod reads as 0,
             * the same as an explicit 0, so use isSetMonitorPeriod() to tell the two apart.
             * policyID is an xs:ID: it must be an NCName, so for example it cannot start with a
             * digit, and it must be unique within the document. A duplicate is reported by
             * validation, not by the setter. The two times are plain strings, and the schema type
             * imposes no format on them.
             */
            public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
                org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(MonitorPolicy.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s3F310462240526712AE1C3B94C962469").resolveHandle("monitorpolicybc15elemtype");
            
            /**
             * Gets the "serviceID" element
             */
            java.lang.String getServiceID();
            
            /**
             * Gets (as xml) the "serviceID" element
             */
            org.apache.xmlbeans.XmlString xgetServiceID();
            
            /**
             * Sets the "serviceID" element
             */
            void setServiceID(java.lang.String serviceID);
            
            /**
             * Sets (as xml) the "serviceID" element
             */
            void xsetServiceID(org.apache.xmlbeans.XmlString serviceID);
            
            /**
             * Gets the "methodSignature" element
             */
            java.lang.String getMethodSignature();
            
            /**
             * Gets (as xml) the "methodSignature" element
             */
            org.apache.xmlbeans.XmlString xgetMethodSignature();
            
            /**
             * Sets the "methodSignature" element
             */
            void setMethodSignature(java.lang.String methodSignature);
            
            /**
             * Sets (as xml) the "methodSignature" element
             */
            void xsetMethodSignature(org.apache.xmlbeans.XmlString methodSignature);
            
            /**
             * Gets the "policyID" element
             */
            java.lang.String getPolicyID();
            
            /**
             * Gets (as xml) the "policyID" element
             */
            org.apache.xmlbeans.XmlID xgetPolicyID();
            
            /**
             * Sets the "policyID" element
             */
            void setPolicyID(java.lang.String policyID);
            
            /**
             * Sets (as xml) the "policyID" element
             */
            void xsetPolicyID(org.apache.xmlbeans.XmlID policyID);
            
            /**
             * Gets the "monitorBeginTime" element
             */
            java.lang.String getMonitorBeginTime();
            
            /**
             * Gets (as xml) the "monitorBeginTime" element
             */
            org.apache.xmlbeans.XmlString xgetMonitorBeginTime();
            
            /**
             * True if has "monitorBeginTime" element
             */
            boolean isSetMonitorBeginTime();
            
            /**
             * Sets the "monitorBeginTime" element
             */
            void setMonitorBeginTime(java.lang.String monitorBeginTime);
            
            /**
             * Sets (as xml) the "monitorBeginTime" element
             */
            void xsetMonitorBeginTime(org.apache.xmlbeans.XmlString monitorBeginTime);
            
            /**
             * Unsets the "monitorBeginTime" element
             */
            void unsetMonitorBeginTime();
            
            /**
             * Gets the "monitorEndTime" element
             */
            java.lang.String getMonitorEndTime();
            
            /**
             * Gets (as xml) the "monitorEndTime" element
             */
            org.apache.xmlbeans.XmlString xgetMonitorEndTime();
            
            /**
             * True if has "monitorEndTime" element
             */
            boolean isSetMonitorEndTime();
            
            /**
             * Sets the "monitorEndTime" element
             */
            void setMonitorEndTime(java.lang.String monitorEndTime);
            
            /**
             * Sets (as xml) the "monitorEndTime" element
             */
            void xsetMonitorEndTime(org.apache.xmlbeans.XmlString monitorEndTime);
            
            /**
             * Unsets the "monitorEndTime" element
             */
            void unsetMonitorEndTime();
            
            /**
             * Gets the "monitorPeriod" element
             */
            long getMonitorPeriod();
            
            /**
             * Gets (as xml) the "monitorPeriod" element
             */
            org.apache.xmlbeans.XmlLong xgetMonitorPeriod();
            
            /**
             * True if has "monitorPeriod" element
             */
            boolean isSetMonitorPeriod();
            
            /**
             * Sets the "monitorPeriod" element
             */
            void setMonitorPeriod(long monitorPeriod);
            
            /**
             * Sets (as xml) the "monitorPeriod" element
             */
            void xsetMonitorPeriod(org.apache.xmlbeans.XmlLong monitorPeriod);
            
            /**
             * Unsets the "monitorPeriod" element
             */
            void unsetMonitorPeriod();
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            
            public static final class Factory
            {
                /**
                 * Creates a detached monitorPolicy with no children. serviceID, methodSignature
                 * and policyID must be set before the result can pass validation.
                 */
                public static com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.MonitorPolicys.MonitorPolicy newInstance() {
                  return (com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.MonitorPolicys.MonitorPolicy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.MonitorPolicys.MonitorPolicy.type, null );
                }
                
                /**
                 * With null options this behaves like the no-argument form.
                 */
                public static com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.MonitorPolicys.MonitorPolicy newInstance(org.apache.xmlbeans.XmlOptions options) {
                  return (com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.MonitorPolicys.MonitorPolicy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.MonitorPolicys.MonitorPolicy.type, options );
                }
                
                private Factory() { } // No instance of this class allowed
            }
        }
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Creates a free-standing monitorPolicys element with no monitorPolicy children, not
             * wrapped in a document.
             */
            public static com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.MonitorPolicys newInstance() {
              return (com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.MonitorPolicys) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.MonitorPolicys.type, null );
            }
            
            public static com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.MonitorPolicys newInstance(org.apache.xmlbeans.XmlOptions options) {
              return (com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.MonitorPolicys) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.MonitorPolicys.type, options );
            }
            
            private Factory() { } // No instance of this class allowed
        }
    }
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Type lookups here go through the loader for the current thread's context class loader,
         * not the loader used to resolve the type constant above. Where a container gives these
         * two different loaders, both must be able to see the schema.
         */
        public static com.huawei.bme.container.monitor.policy.MonitorPolicysDocument newInstance() {
          return (com.huawei.bme.container.monitor.policy.MonitorPolicysDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.type, null );
        }
        
        public static com.huawei.bme.container.monitor.policy.MonitorPolicysDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.huawei.bme.container.monitor.policy.MonitorPolicysDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.huawei.bme.container.monitor.policy.MonitorPolicysDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Throws XmlException if the text is not well-formed or its root is not a monitorPolicys
          // element. Content is not checked against the schema at this point; call validate() on
          // the result for that.
          return (com.huawei.bme.container.monitor.policy.MonitorPolicysDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.type, null );
        }
        
        public static com.huawei.bme.container.monitor.policy.MonitorPolicysDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.huawei.bme.container.monitor.policy.MonitorPolicysDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.huawei.bme.container.monitor.policy.MonitorPolicysDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // IOException covers failures reading the file. XmlException covers XML that is
          // malformed or has the wrong root.
          return (com.huawei.bme.container.monitor.policy.MonitorPolicysDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.type, null );
        }
        
        public static com.huawei.bme.container.monitor.policy.MonitorPolicysDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.huawei.bme.container.monitor.policy.MonitorPolicysDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static com.huawei.bme.container.monitor.policy.MonitorPolicysDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The URL is opened and read during the call, so this may block on network I/O.
          return (com.huawei.bme.container.monitor.policy.MonitorPolicysDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.type, null );
        }
        
        public static com.huawei.bme.container.monitor.policy.MonitorPolicysDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.huawei.bme.container.monitor.policy.MonitorPolicysDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.huawei.bme.container.monitor.policy.MonitorPolicysDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The stream carries raw bytes, so the encoding comes from the byte order mark or the
          // XML declaration.
          return (com.huawei.bme.container.monitor.policy.MonitorPolicysDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.type, null );
        }
        
        public static com.huawei.bme.container.monitor.policy.MonitorPolicysDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.huawei.bme.container.monitor.policy.MonitorPolicysDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.type, options );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static com.huawei.bme.container.monitor.policy.MonitorPolicysDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The reader already supplies decoded characters, so an encoding named in the XML
          // declaration does not change how they are read.
          return (com.huawei.bme.container.monitor.policy.MonitorPolicysDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.type, null );
        }
        
        public static com.huawei.bme.container.monitor.policy.MonitorPolicysDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.huawei.bme.container.monitor.policy.MonitorPolicysDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.type, options );
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static com.huawei.bme.container.monitor.policy.MonitorPolicysDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (com.huawei.bme.container.monitor.policy.MonitorPolicysDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.type, null );
        }
        
        public static com.huawei.bme.container.monitor.policy.MonitorPolicysDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.huawei.bme.container.monitor.policy.MonitorPolicysDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.type, options );
        }
        
        /** @param node the Node from which to load an xml document */
        public static com.huawei.bme.container.monitor.policy.MonitorPolicysDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // The node may be a DOM Document or the monitorPolicys element itself.
          return (com.huawei.bme.container.monitor.policy.MonitorPolicysDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.type, null );
        }
        
        public static com.huawei.bme.container.monitor.policy.MonitorPolicysDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.huawei.bme.container.monitor.policy.MonitorPolicysDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.type, options );
        }
        
        public static com.huawei.bme.container.monitor.policy.MonitorPolicysDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.huawei.bme.container.monitor.policy.MonitorPolicysDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.type, null );
        }
        
        public static com.huawei.bme.container.monitor.policy.MonitorPolicysDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.huawei.bme.container.monitor.policy.MonitorPolicysDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.type, options );
        }
        
        /**
         * Wraps the stream so that events are checked against this document type as they are read,
         * without building a tree.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.huawei.bme.container.monitor.policy.MonitorPolicysDocument.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
