/*
 * Helpers for form view controls; setF7ClickFilter restricts a base-data field's selection list
 * with one QFilter.
 */
package kd.fi.iep.common;

import java.util.Collections;
import java.util.Objects;

import kd.bos.form.field.BasedataEdit;
import kd.bos.orm.query.QFilter;

/**
 *    视图通用方法类
 * 
 */
public class ViewUtils {
    
    /**
     * 设置BasedataEdit控件过滤条件
     * @param beFilter
     * @param qFilter
     */
    public static void setF7ClickFilter(BasedataEdit beFilter, QFilter qFilter) {
        // A null filter skips the call, so the control keeps whatever filters it already had.
        if (Objects.nonNull(qFilter)) {
            beFilter.setQFilters(Collections.singletonList(qFilter));
        }
    }
}
