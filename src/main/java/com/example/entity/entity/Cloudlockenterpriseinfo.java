package com.example.entity.entity;

/**
 * The enterprise information that the lock list loads from the backend script and caches as
 * JSON; nothing reads its fields yet.
 */
public class Cloudlockenterpriseinfo {
}
