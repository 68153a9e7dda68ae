/*
 * Holds the related-departments reply as private fields with getters only. With no setters or
 * constructors, values can only arrive through a parser that fills the fields by name, so each
 * field name has to match the key in the reply.
 */
package com.bradeno.transfarmobileoa.module.contacts.bean;

import com.bradeno.transfarmobileoa.common.beans.CommonResponse;

import java.util.List;

/**
 * Reply of the related-departments call: the top units, each with its direct sub-units.
 */
public class OrganizationalStructureResponse extends CommonResponse<List<OrganizationalStructureResponse.DataBean>> {

    public static class DataBean {
        private String fdId;
        private String fdName;
        /**
         * There is no initializer, so this stays null when the reply leaves out the children.
         * Callers must check before they iterate.
         */
        private List<FdChildrensBean> fdChildren;

        public String getFdId() {
            return fdId;
        }

        public String getFdName() {
            return fdName;
        }

        public List<FdChildrensBean> getFdChildren() {
            return fdChildren;
        }

        /**
         * A child unit carries only an id and a name, with no further nesting.
         */
        public static class FdChildrensBean {
            private String fdId;
            private String fdName;

            public String getFdId() {
                return fdId;
            }

            public String getFdName() {
                return fdName;
            }
        }
    }
}
