/*
 * Holds one industry read from the sector listing: its sector name, its identifier, which is used
 * to request the industry's companies, and its name.
 */
package com.daltevex.data.table;

final class Industry {
    String sector;
    String industryId;
    String name;

    private Industry(String sector, String id, String name) {
        this.sector = sector;
        this.industryId = id;
        this.name = name;
    }

    @Override
    public final String toString() {
        return new StringBuilder().append("Industry{sector='").append(sector).append('\'').append(", id='").append(industryId).append('\'').append(", name='").append(name).append('\'').append('}').toString();
    }

    /**
     * The flags argument is ignored.
     */
    Industry(String sector, String industryId, String name, byte flags) {
        this(sector, industryId, name);
    }
}
