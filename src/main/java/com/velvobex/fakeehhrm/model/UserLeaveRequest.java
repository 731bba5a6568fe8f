package com.velvobex.fakeehhrm.model;

/**
 * Envelope of getleavemasterbyid.
 */
public class UserLeaveRequest extends ResponseModel {
}
