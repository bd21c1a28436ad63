package kd.fi.iep.constant;

/**
 * 实体名称
 *
 */
public class EntityName {
    
    /**
     * gl_intellexecschema 智能执行方案.
     */
    public static final String IEP_GL_INTELLEXECSCHEMA = "gl_intellexecschema";
    /**
     * gl_intelschemasumlog 智能执行执行总结记录
     */
    public static final String IEP_GL_INTELSCHEMASUMLOG =  "gl_intelschemasumlog";

    /**
     * gl_intellexecdetaillog 智能执行分录明细
     */
    public static final String IEP_GL_INTELLEXECDETAILLOG =  "gl_intellexecdetaillog";

    /**
     * iep_intellexecdetaillog 智能执行凭证记录主表
     */

    public static final String IEP_GL_INTELLEXECDETAILLOGNEW = "iep_intellexecdetaillog";

}
