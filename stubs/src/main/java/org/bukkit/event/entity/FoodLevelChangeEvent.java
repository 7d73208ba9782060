// Stand-in for the server API's FoodLevelChangeEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class FoodLevelChangeEvent extends EntityEvent {

	public FoodLevelChangeEvent(Entity entity) {
		super(entity);
	}
}
