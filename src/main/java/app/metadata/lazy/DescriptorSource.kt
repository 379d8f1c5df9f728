/*
 * Declares a source of functions, properties, type aliases and a declared name, combining two
 * parent interfaces.
 */
package app.metadata.lazy

import ae.q_2

import vd.c_2
import vd.g_2

import zc.c0_2
import zc.m_2

interface DescriptorSource : m_2, c0_2 {
    fun getFunctions(): g_2
    fun getProperties(): c_2
    fun getDeclaredName(): NamedElement
    fun getTypeAliases(): q_2
}
