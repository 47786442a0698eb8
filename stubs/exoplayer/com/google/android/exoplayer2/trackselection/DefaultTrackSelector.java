// Stand-in for ExoPlayer 2.9's DefaultTrackSelector: holds the selection parameters (disabled
// renderers). The stand-in player has one track per renderer, so the parameters change nothing it
// plays and a selection override has nothing to choose from.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.HashSet;
import java.util.Set;

public class DefaultTrackSelector extends MappingTrackSelector {

    private Parameters parameters = new ParametersBuilder().build();

    /**
     * Ignores the factory here, while ExoPlayer's selector uses it to make track selections.
     */
    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    public void setParameters(ParametersBuilder parametersBuilder) {
        setParameters(parametersBuilder.build());
    }

    public Parameters getParameters() {
        return parameters;
    }

    public ParametersBuilder buildUponParameters() {
        return new ParametersBuilder(parameters);
    }

    public static final class Parameters {
        private final Set<Integer> rendererDisabledFlags;

        private Parameters(Set<Integer> rendererDisabledFlags) {
            this.rendererDisabledFlags = rendererDisabledFlags;
        }

        public boolean getRendererDisabled(int rendererIndex) {
            return rendererDisabledFlags.contains(rendererIndex);
        }
    }

    public static final class ParametersBuilder {
        private final Set<Integer> rendererDisabledFlags;

        public ParametersBuilder() {
            rendererDisabledFlags = new HashSet<>();
        }

        private ParametersBuilder(Parameters initialValues) {
            rendererDisabledFlags = new HashSet<>(initialValues.rendererDisabledFlags);
        }

        public ParametersBuilder setRendererDisabled(int rendererIndex, boolean disabled) {
            if (disabled) {
                rendererDisabledFlags.add(rendererIndex);
            } else {
                rendererDisabledFlags.remove(rendererIndex);
            }
            return this;
        }

        /**
         * Returns the builder unchanged here, while ExoPlayer records the override for that
         * renderer and groups.
         */
        public ParametersBuilder setSelectionOverride(int rendererIndex, TrackGroupArray groups,
                SelectionOverride override) {
            return this;
        }

        public Parameters build() {
            return new Parameters(new HashSet<>(rendererDisabledFlags));
        }
    }

    /** Selects the given tracks of group groupIndex. */
    public static final class SelectionOverride {
        /**
         * Stores nothing here, while ExoPlayer keeps groupIndex and tracks.
         */
        public SelectionOverride(int groupIndex, int... tracks) {
        }
    }
}
