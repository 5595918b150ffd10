package com.didi.aoe.extensions.support.tensor.buffer

/** A tensor's content, which the tensor operators take and give. */
abstract class TensorBuffer
