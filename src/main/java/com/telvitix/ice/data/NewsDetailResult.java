/*
 * Adds nothing to BaseResponse, so it carries only status and msg.
 */
package com.telvitix.ice.data;

public class NewsDetailResult extends BaseResponse {
}
