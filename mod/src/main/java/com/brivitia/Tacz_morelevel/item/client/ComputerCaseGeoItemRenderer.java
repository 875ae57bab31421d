/*
 * Item renderer that draws ComputerCaseItem stacks with a ComputerCaseGeoModel made when the
 * renderer is constructed.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.ComputerCaseItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public final class ComputerCaseGeoItemRenderer extends GeoItemRenderer<ComputerCaseItem> {
    public ComputerCaseGeoItemRenderer() {
        super(new ComputerCaseGeoModel());
    }
}
