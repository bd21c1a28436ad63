// Stand-in of the host platform (kd.bos), not the host: just what kd.fi.iep calls, see README.
package kd.bos.algo;

import java.io.Serializable;

/** Base of a custom aggregate: the engine folds newAggValue, addValue, combineAggValue, getResult. */
public abstract class CustomAggFunction<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    protected CustomAggFunction(String name, DataType dataType) {
    }

    public abstract T newAggValue();

    public abstract T addValue(T aggValue, Object value);

    public abstract T combineAggValue(T left, T right);

    public abstract Object getResult(T aggValue);
}
