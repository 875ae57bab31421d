package com.brivitia.Tacz_morelevel.world;

// Placeholder type holding a single marker constant; the grenade explosion override it names is not active.
enum GrenadeExplosionNoTerrainArchive
{
	/**
	 * The only constant; the enum carries no state or methods.
	 */
	MARKER;
}
