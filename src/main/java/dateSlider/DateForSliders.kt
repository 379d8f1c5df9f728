package dateSlider

/** The date a special-offers card or day cell stands for, kept in the view's tag. */
class DateForSliders(var day: Int? = null, var month: Int? = null, var year: Int? = null)
