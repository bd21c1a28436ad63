package kd.fi.iep.cache;

/**
 * cache模块
 *
 */
public enum CacheModule {

    /** 账簿信息 */
    book,

    /** 期间信息 */
    periodClose,

    /** 核算项目 */
    accSys,

    /** 区块链 */
    blockChain,

    /** 报告相关 */
    report
}
