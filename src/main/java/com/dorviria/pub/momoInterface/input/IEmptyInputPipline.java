/*
 * Marker contract: an input pipeline that adds no members to IInputPipline.
 */
package com.dorviria.pub.momoInterface.input;

public interface IEmptyInputPipline extends IInputPipline {
}
