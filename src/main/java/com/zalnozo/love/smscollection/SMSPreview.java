/*
 * Holds one message's position and its text as a plain value pair. toString returns only the text,
 * which is null until setSmsText is called.
 */
package com.zalnozo.love.smscollection;

public class SMSPreview
{
    private int smsIndex = 0;
    private String smsText = null;
    
    public int getSmsIndex()
    {
        return smsIndex;
    }
    
    public String getSmsText()
    {
        return smsText;
    }
    
   
    
    public void setSmsIndex(int smsIndex)
    {
        this.smsIndex = smsIndex;
    }
    
    public void setSmsText(String smsText)
    {
        this.smsText = smsText;
    }

    @Override
    public String toString()
    {
        return smsText;
    }

}
