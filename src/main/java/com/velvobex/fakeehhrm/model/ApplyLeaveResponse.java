package com.velvobex.fakeehhrm.model;

/**
 * Envelope of leave/insertleavedetails; isError true is a refusal with its message.
 */
public class ApplyLeaveResponse extends ResponseModel {
}
