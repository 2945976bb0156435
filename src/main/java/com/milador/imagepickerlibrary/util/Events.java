/*
 * Groups small value classes named as picker events: an album click, picking or unpicking an
 * image, attaching a floating action button, publishing pick options, albums having loaded and a
 * change of displayed image. Each data-carrying class exposes one public final field set only by
 * its constructor. The private constructor of Events prevents instances, leaving it as a namespace
 * for the nested types.
 */
package com.milador.imagepickerlibrary.util;

import com.milador.imagepickerlibrary.model.AlbumEntry;
import com.milador.imagepickerlibrary.model.ImageEntry;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;

public final class Events {
    private Events() {
    }

    public final static class OnClickAlbumEvent {
        public final AlbumEntry albumEntry;

        public OnClickAlbumEvent(AlbumEntry albumEntry) {
            this.albumEntry = albumEntry;
        }
    }

    public final static class OnPickImageEvent {
        public final ImageEntry imageEntry;

        public OnPickImageEvent(ImageEntry imageEntry) {
            this.imageEntry = imageEntry;
        }
    }

    public final static class OnUnpickImageEvent {
        public final ImageEntry imageEntry;

        public OnUnpickImageEvent(ImageEntry imageEntry) {
            this.imageEntry = imageEntry;
        }
    }

    public final static class OnAttachFabEvent {
        public final FloatingActionButton fab;

        public OnAttachFabEvent(FloatingActionButton fab) {
            this.fab = fab;
        }
    }

    public final static class OnPublishPickOptionsEvent {
        /**
         * Picker here is the options class from this same util package.
         */
        public final Picker options;

        public OnPublishPickOptionsEvent(Picker options) {
            this.options = options;
        }
    }

    public final static class OnAlbumsLoadedEvent {
        public final ArrayList<AlbumEntry> albumList;

        public OnAlbumsLoadedEvent(ArrayList<AlbumEntry> albumList) {
            this.albumList = albumList;
        }
    }

    public final static class OnChangingDisplayedImageEvent {
        public final ImageEntry currentImage;

        public OnChangingDisplayedImageEvent(ImageEntry currentImage) {
            this.currentImage = currentImage;
        }
    }

    /**
     * This class and the three after it have no fields, so the type alone carries the meaning and
     * the default constructor creates them.
     */
    public final static class OnUpdateImagesThumbnailEvent {
    }

    public final static class OnShowingToolbarEvent {
    }

    public final static class OnHidingToolbarEvent {
    }

    public final static class OnReloadAlbumsEvent {
    }
}
