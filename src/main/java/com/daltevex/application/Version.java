/*
 * Comparable version split into major, minor, micro and build numbers, with base and build text
 * forms.
 */
package com.daltevex.application;

/**
 * Version number of an application.
 *
 */
public interface Version extends Comparable {

    Integer getMajor();

    Integer getMinor();

    Integer getMicro();

    Integer getBuild();

    String getBaseVersion();

    String getBuildString();

}
