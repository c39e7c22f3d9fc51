/*
 * Checked exception type that adds no fields, message or behaviour to Exception.
 */
package com.renvaza.network.snmp.table;

public class WrongCommunityException extends Exception {
}
