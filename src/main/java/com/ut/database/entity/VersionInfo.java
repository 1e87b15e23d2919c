/*
 * Declares VersionInfo, a class with no members of its own.
 */
package com.ut.database.entity;

public class VersionInfo {
}
