/*
 * Maps an XML tree whose root MonitorPolicys element holds any number of MonitorPolicy elements
 * onto typed Java accessors. Each policy carries the children serviceID, methodSignature and
 * policyID, plus optional monitorBeginTime, monitorEndTime and monitorPeriod. The outer class
 * reaches the root element, the middle class manages the indexed list of policies, and the inner
 * class reads and writes the children of one policy. Every accessor takes the shared monitor()
 * lock, checks that the object is still attached, then works on the XML store through get_store()
 * by element QName and index, so no value is kept in a Java field. The QNames use the empty
 * namespace, so they match only unqualified elements.
 */
package com.huawei.bme.container.monitor.policy.impl;

import com.huawei.bme.container.monitor.policy.MonitorPolicysDocument;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlID;
import org.apache.xmlbeans.XmlLong;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document.
 */
public class MonitorPolicysDocumentImpl extends XmlComplexContentImpl
        implements MonitorPolicysDocument {
    /**
     * The Constant MONITORPOLICYS.
     */
    private static final QName MONITORPOLICYS = new QName("", "MonitorPolicys");

    /**
     * the Constructor.
     *
     * @param sType the schema type
     */
    public MonitorPolicysDocumentImpl(final SchemaType sType) {
        // The schema type goes to the XmlBeans base class, which uses it to give this node and the
        // objects the store creates for its children their types.
        super(sType);
    }

    /**
     * Gets the monitor policys.
     *
     * @return the monitor policys
     */
    public MonitorPolicysDocument.MonitorPolicys getMonitorPolicys() {
        // Each accessor in this file holds monitor() for its whole body, so a lookup and the add
        // that may follow it run as one step against other threads using the same document.
        synchronized (monitor()) {
            // check_orphaned fails when this object has been detached from its store, so a stale
            // reference raises an error instead of working on a node that is no longer in the
            // tree.
            check_orphaned();
            MonitorPolicysDocument.MonitorPolicys target = null;
            // Index 0 picks the first MonitorPolicys child. If addNewMonitorPolicys was called
            // twice, only the first element is ever returned here.
            target = (MonitorPolicysDocument.MonitorPolicys) get_store()
                    .find_element_user(MONITORPOLICYS, 0);

            // A missing root element gives null rather than an exception, so callers must check
            // the result before asking it for policies.
            if (target == null) {
                return null;
            }

            return target;
        }
    }

    /**
     * Sets the monitor policys.
     *
     * @param monitorPolicys the monitor policys
     */
    public void setMonitorPolicys(
            final MonitorPolicysDocument.MonitorPolicys monitorPolicys) {
        // Uses the same lock and attachment check as the getter, so the find-or-create below
        // cannot race with another accessor on this document.
        synchronized (monitor()) {
            check_orphaned();
            MonitorPolicysDocument.MonitorPolicys target = null;
            target = (MonitorPolicysDocument.MonitorPolicys) get_store()
                    .find_element_user(MONITORPOLICYS, 0);

            // Find-or-create: the element is added only when none exists, so repeated calls
            // overwrite the first MonitorPolicys element instead of appending more.
            if (target == null) {
                target = (MonitorPolicysDocument.MonitorPolicys) get_store()
                        .add_element_user(MONITORPOLICYS);
            }

            // set replaces the content of the element already in the tree with that of the
            // argument, so the stored element stays the one later getters find at index 0.
            target.set(monitorPolicys);
        }
    }

    /**
     * Adds the new monitor policys.
     *
     * @return the monitor policys document. monitor policys
     */
    public MonitorPolicysDocument.MonitorPolicys addNewMonitorPolicys() {
        // Unlike setMonitorPolicys, this never looks for an existing element first, so each call
        // adds one more MonitorPolicys child.
        synchronized (monitor()) {
            check_orphaned();
            MonitorPolicysDocument.MonitorPolicys target = null;

            // The returned object is the live, empty element inside the store; callers fill it
            // through its own methods rather than passing it back to a setter.
            target = (MonitorPolicysDocument.MonitorPolicys) get_store()
                    .add_element_user(MONITORPOLICYS);

            return target;
        }
    }

    /**
     * An XML MonitorPolicys(global element).
     */
    public static class MonitorPolicysImpl extends XmlComplexContentImpl implements
            MonitorPolicysDocument.MonitorPolicys {
        /**
         * The Constant MONITORPOLICY.
         */
        private static final QName MONITORPOLICY = new QName("", "MonitorPolicy");

        /**
         * the Constructor.
         *
         * @param sType the schema type
         */
        public MonitorPolicysImpl(final SchemaType sType) {
            // The schema type handed to the base class decides the types of the MonitorPolicy
            // children that the store creates below this node.
            super(sType);
        }

        /**
         * Gets all monitor policy elements.
         *
         * @return the monitor policy array
         */
        public MonitorPolicysDocument.MonitorPolicys.MonitorPolicy[] getMonitorPolicyArray() {
            // Returns a snapshot: the array is built on each call, so later adds or removes in the
            // store do not change an array already returned.
            synchronized (monitor()) {
                check_orphaned();
                List<XmlObject> targetList = new ArrayList<XmlObject>();
                // find_all_element_users appends every MonitorPolicy child in document order to
                // the list. With none present, the list stays empty and the result is a
                // zero-length array.
                get_store().find_all_element_users(MONITORPOLICY, targetList);

                // The array is sized to the exact count, so with three children toArray fills all
                // three slots of this same array and no new one is allocated.
                MonitorPolicysDocument.MonitorPolicys.MonitorPolicy[] result
                        = new MonitorPolicysDocument.MonitorPolicys.MonitorPolicy[targetList.size()];

                // The store objects are MonitorPolicy instances for this schema type, so copying
                // them into the typed array does not fail.
                targetList.toArray(result);
                return result;
            }
        }

        /**
         * Gets the monitor policy array.
         *
         * @param target the index
         * @return the monitor policy array
         */
        public MonitorPolicysDocument.MonitorPolicys.MonitorPolicy getMonitorPolicyArray(final int target) {
            // Reads one policy by its zero-based position among the MonitorPolicy children,
            // without copying the whole list.
            synchronized (monitor()) {
                check_orphaned();
                MonitorPolicysDocument.MonitorPolicys.MonitorPolicy targetList = null;
                // find_element_user returns null when no child exists at that position, for
                // example index 2 when only two policies are present.
                targetList = (MonitorPolicysDocument.MonitorPolicys.MonitorPolicy) get_store()
                        .find_element_user(MONITORPOLICY, target);

                // A missing position is turned into IndexOutOfBoundsException with no message,
                // rather than returning null as the single-element getters do.
                if (targetList == null) {
                    throw new IndexOutOfBoundsException();
                } else {
                    return targetList;
                }
            }
        }

        /**
         * Size of monitor policy array.
         *
         * @return the int
         */
        public int sizeOfMonitorPolicyArray() {
            // Gives the bound for the indexed methods: valid indexes for get, set and remove run
            // from 0 to this count minus one.
            synchronized (monitor()) {
                check_orphaned();
                int returnInt = 0;
                // count_elements counts only MonitorPolicy children, so any other child of
                // MonitorPolicys does not change the result.
                returnInt = get_store().count_elements(MONITORPOLICY);
                return returnInt;
            }
        }

        /**
         * Sets the monitor policy array.
         *
         * @param monitorPolicy the monitor policy
         */
        public void setMonitorPolicyArray(
                final MonitorPolicysDocument.MonitorPolicys.MonitorPolicy[]
                        monitorPolicy) {
            // Replaces the whole list in one locked step, so readers never see a mix of old and
            // new policies.
            synchronized (monitor()) {
                check_orphaned();
                // arraySetterHelper makes the MonitorPolicy children match the given array in
                // order, adding or removing elements as needed so the count equals the array
                // length.
                arraySetterHelper(monitorPolicy, MONITORPOLICY);
            }
        }

        /**
         * Sets the monitor policy array.
         *
         * @param i             the i
         * @param monitorPolicy the monitor policy
         */
        public void setMonitorPolicyArray(
                final int i, final MonitorPolicysDocument.MonitorPolicys.MonitorPolicy monitorPolicy) {
            // Overwrites an existing position only; unlike the single-element setters it never
            // creates a missing element.
            synchronized (monitor()) {
                check_orphaned();
                MonitorPolicysDocument.MonitorPolicys.MonitorPolicy targetList = null;
                targetList = (MonitorPolicysDocument.MonitorPolicys.MonitorPolicy) get_store()
                        .find_element_user(MONITORPOLICY, i);

                // An index at or past sizeOfMonitorPolicyArray finds nothing and throws
                // IndexOutOfBoundsException, so callers must use addNewMonitorPolicy or
                // insertNewMonitorPolicy to grow the list.
                if (targetList == null) {
                    throw new IndexOutOfBoundsException();
                } else {
                    // The element at position i keeps its place in the list; set replaces only its
                    // content with that of the given policy.
                    targetList.set(monitorPolicy);
                }
            }
        }

        /**
         * Insert new monitor policy.
         *
         * @param i the i
         * @return the monitor policys monitor policy
         */
        public MonitorPolicysDocument.MonitorPolicys.MonitorPolicy insertNewMonitorPolicy(final int i) {
            // Inserts a new empty policy before position i, so later policies shift up by one:
            // with [A, B], inserting at 1 gives [A, new, B].
            synchronized (monitor()) {
                check_orphaned();
                MonitorPolicysDocument.MonitorPolicys.MonitorPolicy targetVal = null;
                // The returned element is the live node in the store; its fields are still unset
                // until its setters are called.
                targetVal = (MonitorPolicysDocument.MonitorPolicys.MonitorPolicy) get_store()
                        .insert_element_user(MONITORPOLICY, i);
                return targetVal;
            }
        }

        /**
         * Adds the new monitor policy.
         *
         * @return the monitor policys monitor policy
         */
        public MonitorPolicysDocument.MonitorPolicys.MonitorPolicy addNewMonitorPolicy() {
            // Appends after the existing policies, so with n policies present the new one is found
            // later at index n.
            synchronized (monitor()) {
                check_orphaned();
                MonitorPolicysDocument.MonitorPolicys.MonitorPolicy targetVal = null;
                // The new MonitorPolicy is empty; its required children must be filled in through
                // the returned object.
                targetVal = (MonitorPolicysDocument.MonitorPolicys.MonitorPolicy) get_store()
                        .add_element_user(MONITORPOLICY);
                return targetVal;
            }
        }

        /**
         * Removes the monitor policy.
         *
         * @param i the i
         */
        public void removeMonitorPolicy(final int i) {
            // Removing shifts later policies down by one, so an index saved before the call may
            // point to a different policy afterwards.
            synchronized (monitor()) {
                check_orphaned();
                // remove_element deletes the MonitorPolicy child at that zero-based position and
                // its whole subtree.
                get_store().remove_element(MONITORPOLICY, i);
            }
        }

        /**
         * An XML MonitorPolicy element.
         *
         * This is a complex type.
         */
        public static class MonitorPolicyImpl extends XmlComplexContentImpl implements
                MonitorPolicysDocument.MonitorPolicys.MonitorPolicy {
            /**
             * The Constant SERVICEID.
             */
            private static final QName SERVICEID = new QName("", "serviceID");
            /**
             * The Constant METHODSIGNATURE.
             */
            private static final QName METHODSIGNATURE = new QName("", "methodSignature");
            /**
             * The Constant POLICYID.
             */
            private static final QName POLICYID = new QName("", "policyID");
            /**
             * The Constant MONITORBEGINTIME.
             */
            private static final QName MONITORBEGINTIME = new QName("", "monitorBeginTime");
            /**
             * The Constant MONITORENDTIME.
             */
            private static final QName MONITORENDTIME = new QName("", "monitorEndTime");
            /**
             * The Constant MONITORPERIOD.
             */
            private static final QName MONITORPERIOD = new QName("", "monitorPeriod");

            /**
             * the Constructor.
             *
             * @param sType the schema type
             */
            public MonitorPolicyImpl(final SchemaType sType) {
                // The schema type passed here decides the simple types of the child elements,
                // which is why the x-accessors can cast to XmlString, XmlID and XmlLong.
                super(sType);
            }

            /**
             * Gets the service id.
             *
             * @return the service id
             */
            public String getServiceID() {
                // The plain getter gives the text of the first serviceID child, converted by the
                // store, and hides the XML node itself.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    // Only index 0 is ever read or written for each field, so the setters in this
                    // class keep at most one element per field.
                    target = (SimpleValue) get_store().find_element_user(SERVICEID, 0);

                    // An absent serviceID gives null, which callers cannot tell apart from a
                    // lookup that failed for another reason; xgetServiceID also returns null in
                    // that case.
                    if (target == null) {
                        return null;
                    }

                    return target.getStringValue();
                }
            }

            /**
             * Gets the xservice id.
             *
             * @return the xservice id
             */
            public XmlString xgetServiceID() {
                // Returns the live XmlString node, so changes made through it go straight into the
                // document; the result is null when the element is absent.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    // The cast relies on the schema mapping serviceID to a string type, which
                    // gives the store an XmlString object here.
                    target = (XmlString) get_store().find_element_user(SERVICEID, 0);

                    return target;
                }
            }

            /**
             * Sets the service id.
             *
             * @param serviceID the service i d
             */
            public void setServiceID(final String serviceID) {
                // Find-or-create keeps a single serviceID child: the first call adds it, later
                // calls overwrite its text.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(SERVICEID, 0);

                    // add_element_user creates the child only when find_element_user has found
                    // none, so calling the setter again never adds a second element.
                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(SERVICEID);
                    }

                    // setStringValue stores the text on the found or newly added element, so after
                    // this call getServiceID returns that value.
                    target.setStringValue(serviceID);
                }
            }

            /**
             * Xset service id.
             *
             * @param serviceID the service id
             */
            public void xsetServiceID(final XmlString serviceID) {
                // Takes a typed XML value instead of a String, and follows the same find-or-create
                // rule as setServiceID.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(SERVICEID, 0);

                    if (target == null) {
                        target = (XmlString) get_store().add_element_user(SERVICEID);
                    }

                    // set copies the content of the given XmlString into the node in this tree;
                    // the argument's own node is not moved here.
                    target.set(serviceID);
                }
            }

            /**
             * Gets the method signature.
             *
             * @return the method signature
             */
            public String getMethodSignature() {
                // Follows the same pattern as getServiceID, returning null when no methodSignature
                // element exists.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store()
                            .find_element_user(METHODSIGNATURE, 0);

                    // A missing methodSignature gives null rather than an empty string.
                    if (target == null) {
                        return null;
                    }

                    return target.getStringValue();
                }
            }

            /**
             * Gets the xmethod signature.
             *
             * @return the xmethod signature
             */
            public XmlString xgetMethodSignature() {
                // Returns the live methodSignature node or null; edits through it change the
                // document directly.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store()
                            .find_element_user(METHODSIGNATURE, 0);

                    return target;
                }
            }

            /**
             * Sets the method signature.
             *
             * @param methodSignature the method signature
             */
            public void setMethodSignature(final String methodSignature) {
                // The first call creates methodSignature and later calls overwrite its text, so at
                // most one such child exists through this API.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store()
                            .find_element_user(METHODSIGNATURE, 0);

                    // The element is created only when it is missing, so the text below always
                    // goes to index 0.
                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(METHODSIGNATURE);
                    }

                    target.setStringValue(methodSignature);
                }
            }

            /**
             * Xset method signature.
             *
             * @param methodSignature the method signature
             */
            public void xsetMethodSignature(final XmlString methodSignature) {
                // Typed variant of setMethodSignature with the same find-or-create behaviour.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store()
                            .find_element_user(METHODSIGNATURE, 0);

                    if (target == null) {
                        target = (XmlString) get_store()
                                .add_element_user(METHODSIGNATURE);
                    }

                    target.set(methodSignature);
                }
            }

            /**
             * Gets the policy id.
             *
             * @return the policy id
             */
            public String getPolicyID() {
                // Returns policyID as text; the typed form is available as an XmlID through
                // xgetPolicyID.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(POLICYID, 0);

                    if (target == null) {
                        return null;
                    }

                    return target.getStringValue();
                }
            }

            /**
             * Gets the xpolicy id.
             *
             * @return the xpolicy id
             */
            public XmlID xgetPolicyID() {
                // policyID is typed as XmlID here, not XmlString, so its value takes part in the
                // schema's ID handling when the document is validated.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlID target = null;
                    // Returns null when policyID is absent, like the other x-getters.
                    target = (XmlID) get_store().find_element_user(POLICYID, 0);

                    return target;
                }
            }

            /**
             * Sets the policy id.
             *
             * @param policyID the policy i d
             */
            public void setPolicyID(final String policyID) {
                // Writes policyID as plain text through setStringValue; the value is not checked
                // against the ID type in this method.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(POLICYID, 0);

                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(POLICYID);
                    }

                    target.setStringValue(policyID);
                }
            }

            /**
             * Xset policy id.
             *
             * @param policyID the policy id
             */
            public void xsetPolicyID(final XmlID policyID) {
                // Find-or-create at index 0 as for the other fields, but the node is cast and set
                // as an XmlID.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlID target = null;
                    target = (XmlID) get_store().find_element_user(POLICYID, 0);

                    if (target == null) {
                        target = (XmlID) get_store().add_element_user(POLICYID);
                    }

                    target.set(policyID);
                }
            }

            /**
             * Gets the monitor begin time.
             *
             * @return the monitor begin time
             */
            public String getMonitorBeginTime() {
                // monitorBeginTime is optional: absent gives null, and isSetMonitorBeginTime tells
                // callers whether it is present.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store()
                            .find_element_user(MONITORBEGINTIME, 0);

                    if (target == null) {
                        return null;
                    }

                    return target.getStringValue();
                }
            }

            /**
             * Gets the xmonitor begin time.
             *
             * @return the xmonitor begin time
             */
            public XmlString xgetMonitorBeginTime() {
                // The begin time is kept as an XmlString, so no date parsing happens in this
                // accessor.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store()
                            .find_element_user(MONITORBEGINTIME, 0);

                    return target;
                }
            }

            /**
             * Checks if is set monitor begin time.
             *
             * @return true, if is sets the monitor begin time
             */
            public boolean isSetMonitorBeginTime() {
                // Presence is tested by counting, so any monitorBeginTime child makes this true
                // even if its text is empty.
                synchronized (monitor()) {
                    check_orphaned();
                    // A count of zero means absent; with one or more elements the result is true.
                    return get_store().count_elements(MONITORBEGINTIME) != 0;
                }
            }

            /**
             * Sets the monitor begin time.
             *
             * @param monitorBeginTime the monitor begin time
             */
            public void setMonitorBeginTime(final String monitorBeginTime) {
                // Find-or-create at index 0, so the first call makes the optional element present
                // and isSetMonitorBeginTime then returns true.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store()
                            .find_element_user(MONITORBEGINTIME, 0);

                    if (target == null) {
                        target = (SimpleValue) get_store()
                                .add_element_user(MONITORBEGINTIME);
                    }

                    target.setStringValue(monitorBeginTime);
                }
            }

            /**
             * Xset monitor begin time.
             *
             * @param monitorBeginTime the monitor begin time
             */
            public void xsetMonitorBeginTime(final XmlString monitorBeginTime) {
                // Typed variant of setMonitorBeginTime with the same find-or-create behaviour.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store()
                            .find_element_user(MONITORBEGINTIME, 0);

                    if (target == null) {
                        target = (XmlString) get_store()
                                .add_element_user(MONITORBEGINTIME);
                    }

                    target.set(monitorBeginTime);
                }
            }

            /**
             * Unset monitor begin time.
             */
            public void unsetMonitorBeginTime() {
                // Removes the first monitorBeginTime child, after which getMonitorBeginTime
                // returns null while no other such child exists.
                synchronized (monitor()) {
                    check_orphaned();
                    // Removes only index 0, matching the setters, which write only index 0.
                    get_store().remove_element(MONITORBEGINTIME, 0);
                }
            }

            /**
             * Gets the monitor end time.
             *
             * @return the monitor end time
             */
            public String getMonitorEndTime() {
                // monitorEndTime follows the begin-time pattern: optional, and null when absent.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(MONITORENDTIME, 0);

                    if (target == null) {
                        return null;
                    }

                    return target.getStringValue();
                }
            }

            /**
             * Gets the xmonitor end time.
             *
             * @return the xmonitor end time
             */
            public XmlString xgetMonitorEndTime() {
                // Live XmlString node for the end time, or null when the element is absent.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(MONITORENDTIME, 0);

                    return target;
                }
            }

            /**
             * Checks if is set monitor end time.
             *
             * @return true, if is sets the monitor end time
             */
            public boolean isSetMonitorEndTime() {
                // True when at least one monitorEndTime child exists; the count check does not
                // look at its value.
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(MONITORENDTIME) != 0;
                }
            }

            /**
             * Sets the monitor end time.
             *
             * @param monitorEndTime the monitor end time
             */
            public void setMonitorEndTime(final String monitorEndTime) {
                // Creates monitorEndTime on first use and overwrites its text afterwards.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store()
                            .find_element_user(MONITORENDTIME, 0);

                    if (target == null) {
                        target = (SimpleValue) get_store()
                                .add_element_user(MONITORENDTIME);
                    }

                    target.setStringValue(monitorEndTime);
                }
            }

            /**
             * Xset monitor end time.
             *
             * @param monitorEndTime the monitor end time
             */
            public void xsetMonitorEndTime(final XmlString monitorEndTime) {
                // Typed variant of setMonitorEndTime with the same find-or-create behaviour.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store()
                            .find_element_user(MONITORENDTIME, 0);

                    if (target == null) {
                        target = (XmlString) get_store()
                                .add_element_user(MONITORENDTIME);
                    }

                    target.set(monitorEndTime);
                }
            }

            /**
             * Unset monitor end time.
             */
            public void unsetMonitorEndTime() {
                // Removes the first monitorEndTime child so that isSetMonitorEndTime becomes false
                // again when it was the only one.
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(MONITORENDTIME, 0);
                }
            }

            /**
             * Gets the monitor period.
             *
             * @return the monitor period
             */
            public long getMonitorPeriod() {
                // A primitive long cannot hold null, so an absent period and a stored 0 both read
                // as 0; use isSetMonitorPeriod to tell them apart.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store()
                            .find_element_user(MONITORPERIOD, 0);

                    // The 0L default for a missing element keeps the return type primitive.
                    if (target == null) {
                        return 0L;
                    }

                    // getLongValue converts the element's text to a long through the store's
                    // simple-value handling.
                    return target.getLongValue();
                }
            }

            /**
             * Gets the xmonitor period.
             *
             * @return the xmonitor period
             */
            public XmlLong xgetMonitorPeriod() {
                // Returns the XmlLong node or null, which is how callers get a nullable view of
                // the period.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlLong target = null;
                    target = (XmlLong) get_store().find_element_user(MONITORPERIOD, 0);

                    return target;
                }
            }

            /**
             * Checks if is set monitor period.
             *
             * @return true, if is sets the monitor period
             */
            public boolean isSetMonitorPeriod() {
                // Presence check for the optional period, needed because getMonitorPeriod returns
                // 0 both when the element is absent and when it holds 0.
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(MONITORPERIOD) != 0;
                }
            }

            /**
             * Sets the monitor period.
             *
             * @param monitorPeriod the monitor period
             */
            public void setMonitorPeriod(final long monitorPeriod) {
                // Writing any value, including 0, creates the element, so isSetMonitorPeriod then
                // returns true.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store()
                            .find_element_user(MONITORPERIOD, 0);

                    if (target == null) {
                        target = (SimpleValue) get_store()
                                .add_element_user(MONITORPERIOD);
                    }

                    // setLongValue stores the number as the element's text, so after this call
                    // getMonitorPeriod reads back the same long.
                    target.setLongValue(monitorPeriod);
                }
            }

            /**
             * Xset monitor period.
             *
             * @param monitorPeriod the monitor period
             */
            public void xsetMonitorPeriod(final XmlLong monitorPeriod) {
                // Typed variant of setMonitorPeriod with the same find-or-create behaviour.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlLong target = null;
                    target = (XmlLong) get_store()
                            .find_element_user(MONITORPERIOD, 0);

                    if (target == null) {
                        target = (XmlLong) get_store()
                                .add_element_user(MONITORPERIOD);
                    }

                    target.set(monitorPeriod);
                }
            }

            /**
             * Unset monitor period.
             */
            public void unsetMonitorPeriod() {
                // Removes the first monitorPeriod child; after that getMonitorPeriod reads 0
                // again, as it does for a period that was never set.
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(MONITORPERIOD, 0);
                }
            }
        }
    }
}
