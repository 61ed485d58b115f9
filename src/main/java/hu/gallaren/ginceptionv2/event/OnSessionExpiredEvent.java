/*
 * Holds no data; receivers react to the event type alone.
 */
package hu.gallaren.ginceptionv2.event;

public class OnSessionExpiredEvent {
}
