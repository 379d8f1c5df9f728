/*
 * Declares a container type that reports its owner through getOwner.
 */
package app.metadata.container

import pd.l_2

import zc.y0_2

interface DeclarationContainer : y0_2 {
    fun getOwner(): l_2
}
