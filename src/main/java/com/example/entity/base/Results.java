package com.example.entity.base;

import java.util.List;

/**
 * The envelope of a reply whose payload is a list, such as one page of locks.
 */
public class Results<T> extends Result<List<T>> {
}
