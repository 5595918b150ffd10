package com.didi.aoe.extensions.support.tensor

import com.didi.aoe.extensions.support.common.Operator
import com.didi.aoe.extensions.support.tensor.buffer.TensorBuffer

/** The basic tensor operator interface, which defines routine for processing tensor typed content. */
public interface TensorOperator : Operator<TensorBuffer>
