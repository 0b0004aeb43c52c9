/*
 * Two float fields, is_online and is_block, with getters and setters.
 */
package com.cyvivel.DAO;

public class flags
{
    /**
     * Primitive floats default to 0.0f, so an unset bean reports 0 for both.
     */
    private float is_online;
    private float is_block;
    public float getIs_online ()
    {
        return is_online;
    }
    public float getIs_block ()
    {
        return is_block;
    }
    public void setIs_online (float is_online)
    {
        this.is_online = is_online;
    }
    public void setIs_block (float is_block)
    {
        this.is_block = is_block;
    }

}
