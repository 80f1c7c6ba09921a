/*
 * A plain mutable id and name pair. The id starts at 0 and the name at null until they are set.
 */
package model;

/**
 * One entry of the sound-effect lists (the edit popup's actions, the saved effects): its id and
 * the name shown.
 */
public class SoundEffectItem {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
