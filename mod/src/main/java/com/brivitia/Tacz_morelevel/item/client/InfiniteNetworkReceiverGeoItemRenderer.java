/*
 * Item renderer that draws InfiniteNetworkReceiverItem stacks with an
 * InfiniteNetworkReceiverGeoModel made when the renderer is constructed.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.InfiniteNetworkReceiverItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public final class InfiniteNetworkReceiverGeoItemRenderer extends GeoItemRenderer<InfiniteNetworkReceiverItem> {
    public InfiniteNetworkReceiverGeoItemRenderer() {
        super(new InfiniteNetworkReceiverGeoModel());
    }
}
