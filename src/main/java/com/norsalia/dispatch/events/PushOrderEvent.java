/*
 * An empty class with no fields, so posting it signals by its type alone.
 */
package com.norsalia.dispatch.events;

public class PushOrderEvent {
}
