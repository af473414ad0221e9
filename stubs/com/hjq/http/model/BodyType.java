// Stand-in for EasyHttp (com.hjq.http): how a request's fields are sent.
package com.hjq.http.model;

public enum BodyType {
    FORM,
    JSON
}
