/*
 * Captures Folder as a Gson type, used to parse the folder-creation reply.
 */
package com.garrorex.yueya.shelf.api;

import com.google.gson.reflect.TypeToken;
import com.garrorex.yueya.entity.book.Folder;

final class CreateFolderTypeToken extends TypeToken<Folder> {

    final ShelfApiImpl owner;

    CreateFolderTypeToken(ShelfApiImpl owner) {
        super();
        this.owner = owner;
    }
}
