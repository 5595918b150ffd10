/*
 * Declares CropOp, a class with no properties, methods or behavior.
 */
package com.didi.aoe.extensions.support.image.ops

class CropOp {


}
