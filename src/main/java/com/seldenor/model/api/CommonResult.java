/*
 * All three fields are final, so a result cannot be reassigned after construction, and the request
 * type lets one observer tell answers to different requests apart.
 */
package com.seldenor.model.api;

/** What a view model tells its screen: the request, whether it succeeded (1) and the answer. */
public class CommonResult {
    public final int reqType;
    public final int responseType;
    public final Object response;

    public CommonResult(int reqType, int responseType, Object response) {
        this.reqType = reqType;
        this.responseType = responseType;
        this.response = response;
    }
}
