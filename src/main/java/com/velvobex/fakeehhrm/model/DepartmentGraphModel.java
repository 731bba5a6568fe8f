package com.velvobex.fakeehhrm.model;

/**
 * Envelope of leave/getleavecountbydepart.
 */
public class DepartmentGraphModel extends ResponseModel {
}
