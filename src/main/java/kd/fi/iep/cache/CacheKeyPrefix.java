package kd.fi.iep.cache;

/**
 * 定义cache key 前缀
 *
 */
public enum CacheKeyPrefix {
	
    /**
     * 缓存期间信息
     */
    GL_OPENPERIOD,

    /**
     * 凭证开关
     */
    GL_VOU,

    /**
     * 现金流量标志
     */
    GL_CashFlowPS,

    /**
     * 核算维度V
     */
    ASSGRP_ID_V,

    /**子系统参数*/
    SYS_PARAM
}
