package com.ralvitia.aeonfileprocessor;

/**
 * Declares no methods, so it places no requirement on implementing classes.
 */
public interface Operation {
}
