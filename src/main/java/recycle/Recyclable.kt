/*
 * Declares one method, recycle(), taking no arguments and returning nothing.
 */
package recycle

interface  Recyclable{

    fun recycle()
    
}
