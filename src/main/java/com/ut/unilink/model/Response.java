/*
 * Base for replies that decode a byte array and expose one integer result.
 */
package com.ut.unilink.model;

public abstract class Response {
    
    abstract public int getResult();

    abstract public void parse(byte[] bytes);
}
