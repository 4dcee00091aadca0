/*
 * Empty package-private class in the adapter package with no members.
 */
package com.meldaria.relaxmelodies.ui.favorite.adapter;

class FavoriteAdapterMarker {}
