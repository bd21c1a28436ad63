/*
 * Exposes the request context's user id as a Long; a non-numeric id throws NumberFormatException.
 */
package kd.fi.iep.util;

import kd.bos.context.RequestContext;

/**
 * 上下文工具类
 *
 */
public class ContextUtil {

    private ContextUtil() {
    }

    /**
     * 获取当前用户id
     *
     * @return
     */
    public static Long getUserId() {
        return Long.valueOf(RequestContext.get().getUserId());
    }
}
