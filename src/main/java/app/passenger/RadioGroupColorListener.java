/*
 * On each check change, sets the one stored color on the text of every child of the group given at
 * construction; every child must be a RadioButton, or the cast throws.
 */
package app.passenger;

import android.widget.RadioButton;
import android.widget.RadioGroup;

public class RadioGroupColorListener implements RadioGroup.OnCheckedChangeListener
{
  private RadioGroup group;
  private int textColor;

  public RadioGroupColorListener( RadioGroup g, int textColor)
  {
    super();
    this.group = g;
    this.textColor = textColor;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    for ( int i = 0; i < this.group.getChildCount(); i++)
    {
      ((RadioButton) this.group.getChildAt(i)).setTextColor( textColor );
    }
  }
}
