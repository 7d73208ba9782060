/*
 * Callback contract whose single method receives a PlayerSelectPointEvent from its caller.
 */
package me.dallador.selection.api.events;

public interface SelectionListener {

    void onPlayerSelectPoint(PlayerSelectPointEvent event);

}
