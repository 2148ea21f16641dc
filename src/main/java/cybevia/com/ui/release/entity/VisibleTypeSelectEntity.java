/*
 * Adds a selected flag to a visibility option for list display. The flag is not written to the
 * parcel, and the inherited CREATOR rebuilds only the parent type.
 */
package cybevia.com.ui.release.entity;

public class VisibleTypeSelectEntity extends VisibleTypeEntity {
    private boolean bIsSelect;//是否被选中

    public VisibleTypeSelectEntity(){}

    public boolean isbIsSelect() {
        return bIsSelect;
    }

    public void setbIsSelect(boolean bIsSelect) {
        this.bIsSelect = bIsSelect;
    }
}
